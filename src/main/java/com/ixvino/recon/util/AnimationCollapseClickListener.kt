/*
 * Plays one of two view animations, chosen by the task's expand flag, when the view is clicked.
 * Once that animation ends, it asks the adapter callback to toggle the collapse state for the
 * group position. Because the callback fires only at animation end, the list is rebound after the
 * motion has played.
 */
package com.ixvino.recon.util

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.ui.plan.ReconPlanListAdapter

internal class AnimationCollapseClickListener(
    private val task: ReconTaskSimpleQueryResult,
    private val context: Context,
    private val callback: ReconPlanListAdapter.Callback?,
    private val positionGroup: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val animation: Animation?
        if (!task.expand) {
            animation = AnimationUtils.loadAnimation(context, R.anim.right_to_bottom)
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_right)
        }
        view.startAnimation(animation)
        // The listener is attached right after startAnimation and still receives the end event,
        // because the animation runs on later frames. A null callback makes the click only
        // animate.
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                callback?.onCollapseClick(task, positionGroup)
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }
}
