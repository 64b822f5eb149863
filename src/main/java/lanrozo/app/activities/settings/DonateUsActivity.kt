/*
 * Shows three fixed donation buttons, each starting a purchase of its own product id through
 * ProManager, and fills the matching price labels from the billing client's in-app product
 * details. The price map is observed with this activity as owner, so the labels are rewritten on
 * each new emission. The screen title is set after creation completes.
 */
package lanrozo.app.activities.settings

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import billing.ProManager
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity

class DonateUsActivity : BaseActivity() {
    private lateinit var btDonate3: Button
    private lateinit var btDonate5: Button
    private lateinit var btDonate10: Button
    private lateinit var tvDollar3: TextView
    private lateinit var tvDollar5: TextView
    private lateinit var tvDollar10: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_donate_us)

        btDonate3 = findViewById(R.id.bt_donate3)
        btDonate5 = findViewById(R.id.bt_donate5)
        btDonate10 = findViewById(R.id.bt_donate10)

        tvDollar3 = findViewById(R.id.tv_dollar3)
        tvDollar5 = findViewById(R.id.tv_dollar5)
        tvDollar10 = findViewById(R.id.tv_dollar10)

        // These product ids must match the keys looked up in the price map below, or a button's
        // label never shows its price.
        btDonate3.setOnClickListener {
            ProManager.purchase("hm_donate_3", this)
        }

        btDonate5.setOnClickListener {
            ProManager.purchase("hm_donate_5", this)
        }

        btDonate10.setOnClickListener {
            ProManager.purchase("hm_donate_10", this)
        }

        // Each emission maps product id to details; an id missing from the map leaves its label as
        // the layout set it.
        App.instance.gpClient.inAppSkuDetails.observe(this) {
            it["hm_donate_3"]?.let { sku3 ->
                tvDollar3.text = sku3.price
            }

            it["hm_donate_5"]?.let { sku5 ->
                tvDollar5.text = sku5.price
            }

            it["hm_donate_10"]?.let { sku10 ->
                tvDollar10.text = sku10.price
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Set after super.onPostCreate rather than in onCreate.
        setTitle(R.string.donate_us)
    }
}
