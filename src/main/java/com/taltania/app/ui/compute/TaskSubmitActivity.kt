/*
 * Shows one task that arrives as JSON in the "task" intent extra. initViewBinding inflates the
 * layout, decodes that string with Gson into a TaskBean, sets the task name as the header title,
 * and then calls initData to fill in the cover image and the reward amount.
 */
package com.taltania.app.ui.compute

import android.text.TextUtils
import androidx.activity.viewModels
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.databinding.ActivityTaskSubmitBinding
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.DisplayUtil
import com.taltania.app.utils.ImageLoader
import com.google.gson.Gson

class TaskSubmitActivity : BaseActivity<ActivityTaskSubmitBinding>() {

    private val vm: TaskStartViewModel by viewModels()
    private lateinit var binding: ActivityTaskSubmitBinding

    override fun initViewBinding() {
        binding = ActivityTaskSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val taskStr = intent.getStringExtra("task")
        val task = Gson().fromJson(taskStr, TaskBean::class.java)
        binding.stvHead.centerTextView.maxLines = 1
        // The title's width is capped at 300dp, converted to pixels for this screen. With one line
        // and END ellipsizing, a long name ends in an ellipsis instead of stretching the header.
        binding.stvHead.centerTextView.maxWidth=DisplayUtil.dip2px(this,300)
        binding.stvHead.centerTextView.ellipsize = TextUtils.TruncateAt.END
        binding.stvHead.setCenterString(task.name)
        initData(task)
    }

    private fun initData(task: TaskBean) {
        ImageLoader.loadDefaultImage(this, task.image, binding.ivCover)
        binding.tvAmount.text = "${task.oortReward} OORT"
    }

    override fun observeViewModel() {

    }

}
