/*
 * Shows and hides an indeterminate circular spinner inside a given ViewGroup. show and hide post
 * their work to the main thread executor. There, the parent's direct children are searched for an
 * existing spinner, placed either directly or as the first child of a tagged RelativeLayout
 * wrapper. When none is found, show creates that wrapper with a centered spinner. The visibility
 * change is posted once more, so it runs after the lookup and any addView. Every spinner built
 * here draws a CircularProgressDrawable set up in initDrawable, colored from the shared static
 * colors array.
 */
package lanrozo.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import hashtagmanager.app.R;

import lanrozo.app.App;
import lanrozo.app.util.GeneralUtil;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class MyProgressDialog extends ProgressBar {


    /**
     * Both constructors end in initDrawable, so spinners made in code and spinners inflated from
     * XML attributes get the same drawable.
     */
    public MyProgressDialog(Context context) {
        super(context);
        initDrawable();
    }

    public MyProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    private void initDrawable() {
        // Skip replacement if the indeterminate drawable is already a CircularProgressDrawable, so each
        // instance gets at most one spinner.
        if (!(getIndeterminateDrawable() instanceof CircularProgressDrawable)) {
            CircularProgressDrawable drawable = new CircularProgressDrawable(getContext());
            drawable.setStrokeWidth(10f);
            drawable.setStyle(CircularProgressDrawable.LARGE);
            // colors is read when each instance is built, so the array's content at that moment is
            // what this drawable receives.
            drawable.setColorSchemeColors(colors);
            // start begins the drawable's rotation before it is attached as the indeterminate
            // drawable.
            drawable.start();

            setIndeterminateDrawable(drawable);
        }
    }

    /**
     * The lookup, the creation and the addView are posted to the main thread, not run on the
     * caller's thread.
     */
    public static void show(ViewGroup parent) {
        App.Companion.getInstance().getExecutors().getMainThreadExecutor()
                .execute(() -> showOrCreate(parent));
    }

    private static void showOrCreate(ViewGroup parent) {
        // Reusing a spinner that is already there keeps repeated show calls from stacking several
        // wrappers in the same parent.
        MyProgressDialog currentDialog = findIn(parent);
        MyProgressDialog myProgressDialog;

        if (currentDialog == null) {
            myProgressDialog = createInLayout(parent);
        } else {
            myProgressDialog = currentDialog;
        }
        // For a spinner that an earlier hide set to GONE, this posted call is what makes it
        // visible again; a newly created one is already VISIBLE.
        showAsync(myProgressDialog);
    }

    /**
     * The lookup is posted to the main thread and the visibility change posted again from there,
     * as show does, so a hide called after a show finds its spinner and lands after its setShown.
     * If nothing is found, null is passed on and ignored.
     */
    public static void hide(ViewGroup parent) {
        App.Companion.getInstance().getExecutors().getMainThreadExecutor()
                .execute(() -> hideAsync(findIn(parent)));
    }

    @Nullable
    private static MyProgressDialog findIn(ViewGroup parent) {
        // Only direct children are scanned, plus the first child of a RelativeLayout carrying the
        // wrapper tag. The first match in child order wins, and spinners nested deeper are not
        // found.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof MyProgressDialog) {
                return (MyProgressDialog) child;
            } else if (child instanceof RelativeLayout
                    && SPOTIFY_PROGRESS_LAYOUT_TAG.equals(child.getTag())) {

                RelativeLayout layout = (RelativeLayout) child;
                // A tagged wrapper counts only if its first child is a spinner, which is where
                // createInLayout places it.
                if (layout.getChildCount() > 0
                        && layout.getChildAt(0) instanceof MyProgressDialog){
                    return (MyProgressDialog) layout.getChildAt(0);
                }
            }
        }
        // null means no spinner: showOrCreate then builds one, and hide passes null on to
        // hideAsync, which does nothing with it.
        return null;
    }

    private static void showAsync(@Nullable MyProgressDialog progressBar) {
        // Posted rather than run directly, so the visibility change queues behind work already
        // waiting on the main thread.
        App.Companion.getInstance().getExecutors().getMainThreadExecutor().execute(() -> setShown(progressBar));
    }

    private static void setShown(@Nullable MyProgressDialog progressBar) {
        // A null spinner is ignored, so callers need no check of their own.
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private static void hideAsync(@Nullable MyProgressDialog progressBar) {
        App.Companion.getInstance().getExecutors().getMainThreadExecutor().execute(() -> setHidden(progressBar));
    }

    private static void setHidden(@Nullable MyProgressDialog progressBar) {
        if (progressBar != null) {
            // GONE hides only the spinner; its wrapper RelativeLayout stays in the parent, so a
            // later show finds and reuses it.
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Marks wrappers made by createInLayout; findIn compares getTag with equals, so any
     * RelativeLayout tagged with this same string is treated as a wrapper.
     */
    private static final String SPOTIFY_PROGRESS_LAYOUT_TAG = "TAG_RELATIVE_LAYOUT";

    /**
     * Built once at class load from the App instance's resources, so the App must exist before
     * this class is first used. The array is public and static, so one array serves every spinner.
     */
    public static int[] colors = new int[] {
            ContextCompat.getColor(App.Companion.getInstance(), R.color.color_secondary_accent)
    };

    @NonNull
    private static MyProgressDialog createInLayout(ViewGroup parent) {
        // The wrapper fills the parent, so the centering rules below place the spinner in the
        // middle of the parent's whole area.
        RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setTag(SPOTIFY_PROGRESS_LAYOUT_TAG);

        MyProgressDialog myProgressDialog = new MyProgressDialog(parent.getContext());
        myProgressDialog.setVisibility(VISIBLE);
        // The spinner is 40 dp square, converted by dpToPx with the system density; at density 3.0
        // that is 120 px per side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GeneralUtil.dpToPx(40), GeneralUtil.dpToPx(40));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        myProgressDialog.setLayoutParams(params);

        relativeLayout.addView(myProgressDialog);
        // Appended after the parent's existing children; this must run on the main thread, which
        // show ensures by posting.
        parent.addView(relativeLayout);
        return myProgressDialog;
    }
}
