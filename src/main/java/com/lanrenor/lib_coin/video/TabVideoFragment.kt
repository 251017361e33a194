/*
 * Hosts a row of video tab titles above a pager of video pages, built from a list of VideoTab
 * entries. onViewCreated registers an AdResult presenter and starts its load. onGet fills the
 * title row and hands the collected fragments to forViewPage, which binds a ViewPager and keeps
 * title selection in step with the visible page. onGetFail shows a reload button that starts the
 * load again, and onLoadingChange toggles a progress overlay.
 */
package com.lanrenor.lib_coin.video

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ads.video.AdResult
import app.ads.video.AppConfig
import app.ads.video.VideoTab
import ad.util.Logger
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.tab.TabChildFragment

class TabVideoFragment
    : TabChildFragment(R.layout.coin__video_fragment_layout),
    AppConfig {
    // Held so shakeAnimation can cancel a running shake before starting the next one.
    @JvmField
    var iconAnimator: Animator? = null


    private fun forViewPage(list: List<VideoChildFragment>) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; the other pages stop at started.
        val myPagerAdapter =
            object :
                FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    // Returns the prebuilt instance, so each position always maps to the same
                    // fragment from the list.
                    val fragment = list[position]
                    return fragment
                }

                override fun getCount(): Int {
                    return list.size
                }
            }
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = myPagerAdapter
        // A limit equal to the page count keeps every page alive once created; with 3 tabs, no
        // page is torn down when swiping.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = list.size
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(
            object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Marks only the title at the selected index as selected; for example,
                    // selecting page 2 of 3 clears titles 0 and 1 and selects title 2. This relies
                    // on titles and pages sharing indices.
                    for (i in 0 until requireView().findViewById<LinearLayout>(R.id.title_parent).childCount) {
                        requireView().findViewById<LinearLayout>(R.id.title_parent).getChildAt(i)
                            ?.isSelected = position == i
                    }
                    Logger.log("video_tab", position.toString())
                }
            }
        )
    }

    // Same wiring as forViewPage, but for a ViewPager2 with MyFragmentPagerAdapter.
    private fun forViewPage2(list: List<VideoChildFragment>) {
        val pagerAdapter = MyFragmentPagerAdapter(this, list)
        requireView().findViewById<ViewPager2>(R.id.viewpager2).adapter = pagerAdapter
        requireView().findViewById<ViewPager2>(R.id.viewpager2).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    for (i in 0 until requireView().findViewById<LinearLayout>(R.id.title_parent).childCount) {
                        requireView().findViewById<LinearLayout>(R.id.title_parent).getChildAt(i)
                            ?.isSelected = position == i
                    }
                    Logger.log("video_tab", position.toString())
                }
            }
        )
    }

    // Serves prebuilt fragments by position to a ViewPager2, with the adapter tied to the given
    // host fragment.
    class MyFragmentPagerAdapter(f: Fragment, @JvmField val mFragments: List<Fragment>) :
        FragmentStateAdapter(f) {

        override fun getItemCount(): Int {
            return mFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }


    }


    private fun shakeAnimation(view: View) {
        // Cancelling first stops two shakes from animating the same view's scale at once.
        iconAnimator?.cancel()
        val pvhX: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f, 1f)
        val pvhY: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f, 1f)

        ObjectAnimator.ofPropertyValuesHolder(
            view, pvhX,
            pvhY
        )
            .apply {
                val rotateStart = view.rotationY % 90
                view.pivotX = view.width / 2F
                // Pivot at the horizontal centre and two thirds down, so the view squeezes toward
                // a point below its middle.
                view.pivotY = 2 * view.height / 3F
                duration = 300L
                // One repeat with RESTART plays the 1 to 0.6 to 1 squeeze twice, 600 ms in all.
                repeatCount = 1
                repeatMode = ObjectAnimator.RESTART
                start()
                iconAnimator = this
            }
    }

    override fun onGet(data: List<VideoTab>) {
        // Titles are cleared first so a repeated result does not append duplicates.
        requireView().findViewById<LinearLayout>(R.id.title_parent).removeAllViews()
        if (data.isEmpty()) {
            requireView().findViewById<TextView>(R.id.empty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.title_parent).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.empty).visibility = View.GONE
            // A single tab needs no title row, so the row is hidden while its page still shows.
            if (data.size == 1) {
                requireView().findViewById<LinearLayout>(R.id.title_parent).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.title_parent).visibility = View.VISIBLE
            }
            val fragmentList = arrayListOf<VideoChildFragment>()
            for (i in data.indices) {
                context?.let {
                    // Inflated with the row as parent for layout params but not attached; addView
                    // below attaches it.
                    val inflate = LayoutInflater.from(it).inflate(
                        R.layout.coin__video_child_tab_item,
                        requireView().findViewById(R.id.title_parent),
                        false
                    )
                    inflate.findViewById<TextView>(R.id.title).text = data[i].title
                    val fragment = data[i].fragment
                    requireView().findViewById<LinearLayout>(R.id.title_parent).addView(inflate)
                    fragmentList.add(fragment)
                    // The first title starts selected to match the pager's initial page 0.
                    if (i == 0) {
                        inflate.isSelected = true
                    }
                    // Copies the loop index for the click listener, which moves the ViewPager to
                    // that page.
                    val index = i
                    inflate.setOnClickListener {
                        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = index
                    }
                }
            }
            forViewPage(fragmentList)
        }
    }

    override fun onGetFail() {
        requireView().findViewById<TextView>(R.id.reload_btn).visibility = View.VISIBLE
    }

    override fun onLoadingChange(typeMask: Int, percentage: Int) {
        // Only type 1 drives the progress overlay; for example, percentage 40 shows it and 0 hides
        // it.
        if (typeMask == 1) {
            requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).visibility =
                if (percentage > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("video_tab" , "")
        // Presenters are registered before getPresenter is used below.
        registerPresenters(arrayOf(AdResult()))
        requireView().findViewById<TextView>(R.id.reload_btn).setOnClickListener {
            // The button hides itself before reloading, so a second failure shows it again through
            // onGetFail.
            requireView().findViewById<TextView>(R.id.reload_btn).visibility = View.GONE
            getPresenter(AdResult::class.java).load()
        }
        getPresenter(AdResult::class.java).load()
    }


}
