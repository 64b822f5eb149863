/*
 * Inflates a collapsible header-plus-items settings block and fills it with one row per visible
 * SettingsListItem of a single SettingsListType. Binding happens either at construction from the
 * XML listType attribute, with default flags (not collapsible, expanded), or later through
 * bindList. bindList stores the collapse flags, sets up the header, rebuilds the rows and then
 * calls updateArrow. updateArrow keeps the arrow icon and item visibility in step with the
 * collapsible and expanded fields, which header clicks flip.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class SettingsListView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){
	
	private val baseActivityHelper = ActivityInjector(context)
	
	private lateinit var contentView: ViewGroup
	private lateinit var headerImage: ImageView
	private lateinit var headerTitle: TextView
	private lateinit var itemsLayout: LinearLayout
	private lateinit var headerLayout: RelativeLayout
	private lateinit var arrowImage: ImageView
	
	/**
	 * Both flags are overwritten on every bindList call and read by updateArrow and the header
	 * click listener.
	 */
	private var collapsible: Boolean = false
	private var expanded = true
	
	init{
		initViews(context, attrs, defStyleAttr)
	}
	
	private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
		contentView = inflate(context, R.layout.setting_list, this) as ViewGroup
		headerImage = contentView.findViewById(R.id.iv_header)
		headerTitle = contentView.findViewById(R.id.tv_header)
		itemsLayout = contentView.findViewById(R.id.ly_items)
		
		headerLayout = contentView.findViewById(R.id.ly_header)
		arrowImage = contentView.findViewById(R.id.iv_arrow)
		
		if(attrs != null){
			val styledAttributes = context.obtainStyledAttributes(
					attrs,
					R.styleable.SettingsListView,
					0, 0
			)
			
			// the attribute value is the 1-based index of the list type
			val listId = styledAttributes.getInt(R.styleable.SettingsListView_listType, -1)
			// A listType of 1 binds the first entry; a missing attribute (-1) or 0 leaves the list
			// empty.
			if(listId > 0){
				val type = SettingsListType.values()[listId - 1]
				bindList(type)
			}
			
			// The TypedArray must be recycled once its values are read.
			styledAttributes.recycle()
		}
	}
	
	/**
	 * A non-collapsible list is always shown open: expanded is forced true and the arrow is
	 * hidden. Otherwise the down arrow marks an open list and the left arrow a closed one.
	 */
	private fun updateArrow(){
		if(!collapsible){
			expanded = true
			arrowImage.visibility = View.GONE
			itemsLayout.visibility = View.VISIBLE
			return
		}else{
			arrowImage.visibility = View.VISIBLE
		}
		
		if(expanded){
			expanded = true
			arrowImage.setImageResource(R.drawable.ic_arrow_down)
			arrowImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_secondary))
			itemsLayout.visibility = View.VISIBLE
		}else{
			expanded = false
			arrowImage.setImageResource(R.drawable.ic_arrow_left)
			arrowImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_secondary))
			itemsLayout.visibility = View.GONE
		}
	}
	
	fun bindList(listType: SettingsListType, collapsible: Boolean = false, expanded: Boolean = true){
		this.collapsible = collapsible
		this.expanded = expanded
		
		// header -------------------------------------
		
		if(listType.text == 0){
			headerLayout.visibility = View.GONE
		}else{
			headerImage.setImageResource(listType.drawableRes)
			headerTitle.setText(listType.text)
		}
		
		// items --------------------------------------
		
		itemsLayout.removeAllViews()
		
		// Rows follow the declaration order of SettingsListItem; items whose isVisible() is false
		// are skipped.
		val items = SettingsListItem.values().filter{item -> item.listType == listType}
		for(item in items){
			if(item.isVisible()){
				val viewItem = SettingsListItemView(context)
				viewItem.bind(item)
				itemsLayout.addView(viewItem)
			}
		}
		
		updateArrow()
		
		// The listener reads the fields at click time, so a later bindList changes its behaviour;
		// each call replaces the previous listener.
		headerLayout.setOnClickListener{
			if(this.collapsible){
				this.expanded = !this.expanded
				updateArrow()
			}
		}
	}
	
	/**
	 * Returns the activity held by the ActivityInjector built from this view's context.
	 */
	fun getBaseActivity(): BaseActivity{
		return baseActivityHelper.baseActivity
	}
}
