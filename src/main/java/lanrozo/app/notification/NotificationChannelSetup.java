/*
 * Registers the app's notification channels once, on Android O and later. A static table of
 * ChannelSpec entries holds string resource ids, an importance picked by SDK level when the class
 * loads, and a highlight switch. createChannels turns each entry into a NotificationChannel
 * through toChannel and passes it to NotificationManager. It then records a preference flag, so
 * later calls return early.
 */
package lanrozo.app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import hashtagmanager.app.R;

import lanrozo.app.App;
import lanrozo.app.util.GeneralUtil;

public class NotificationChannelSetup {
    public static int channelVersion = 100124;

    /**
     * Three channels. Their ids, names and descriptions are resource ids that are resolved only in
     * toChannel, so the text follows the locale in effect when the channels are created.
     */
    private static final ChannelSpec[] channelSpecs = {
            //general
            new ChannelSpec(
                    R.string.not_channel_general_id,
                    R.string.not_channel_general_name,
                    R.string.not_channel_general_description,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        NotificationManager.IMPORTANCE_LOW :
                        NotificationManager.IMPORTANCE_MIN,
                    false
            ),

            //message
            new ChannelSpec(
                    R.string.not_channel_message_id,
                    R.string.not_channel_message_name,
                    R.string.not_channel_message_description,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        NotificationManager.IMPORTANCE_DEFAULT :
                        NotificationManager.IMPORTANCE_MIN,
                    true
            ),

            //user interaction
            new ChannelSpec(
                    R.string.not_channel_interaction_id,
                    R.string.not_channel_interaction_name,
                    R.string.not_channel_interaction_description,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        NotificationManager.IMPORTANCE_DEFAULT :
                        NotificationManager.IMPORTANCE_MIN,
                    true
            ),
    };


    public static void createChannels() {
        // NotificationChannel exists only from API 26, so older devices return before any channel
        // is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Once the flag is set, later edits to channelSpecs are not applied on that install unless
        // the flag is cleared.
        if (GeneralUtil.isNotificationChannelCreated()) {
            return;
        }

        // Specs are registered in table order. If any call throws, the flag below is not set and
        // the next call tries all of them again.
        for (ChannelSpec spec : channelSpecs) {
            App.Companion.getInstance().getSystemService(NotificationManager.class)
                    .createNotificationChannel(spec.toChannel());
        }

        // Written only after every channel in the table has been registered.
        GeneralUtil.markNotificationChannelCreated();
    }

    /**
     * Plain holder for one channel's settings; the constructor sets each field once.
     */
    private static class ChannelSpec {
        @StringRes
        int idResId;
        @StringRes
        int nameResId;
        @StringRes
        int descriptionResId;
        int importance;
        boolean highlight;

        public ChannelSpec(
                @StringRes int idResId,
                @StringRes int nameResId,
                @StringRes int descriptionResId,
                int importance,
                boolean highlight) {

            this.idResId = idResId;
            this.nameResId = nameResId;
            this.descriptionResId = descriptionResId;
            this.importance = importance;
            this.highlight = highlight;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        public NotificationChannel toChannel() {
            // Strings come from the App instance, so the App must exist before createChannels
            // runs.
            String name = App.Companion.getInstance().getString(nameResId);
            String description = App.Companion.getInstance().getString(descriptionResId);
            String id = App.Companion.getInstance().getString(idResId);

            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // A null sound turns off the notification sound, so no channel here plays one.
            channel.setSound(null, null);

            // Only the message and interaction entries set highlight, which gives them blue
            // lights.
            if (highlight) {
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
            }

            // Vibration is turned on only for DEFAULT importance, which here means the message and
            // interaction channels on API 24 and up.
            if (importance == NotificationManager.IMPORTANCE_DEFAULT) {
                channel.enableVibration(true);
            }

            return channel;
        }
    }
}
