/*
 * Shows one config as an image that, when tapped, navigates through ARouter to a URI from that
 * config. onCreateView builds a bare ImageView. onViewCreated then loads the image and attaches
 * the click handler, but only when config is set. Subclasses can override either step.
 */
package com.yy.mobile.ui.vacancy.ui

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

/**
 * 默认Fragment
 */
open class DefaultVacancyFragment : Fragment() {
  /**
   * If no config is injected, the fragment shows an empty ImageView with no click action.
   */
  @Autowired(name = "config")
  var config: ExtensibleConfig? = null

  /**
   * Assigned in onCreateView, so setImage and setClickEvent must not run before the view exists.
   */
  protected lateinit var imageView: ImageView

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    imageView = ImageView(context)
    return imageView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    config?.let { config ->
      setImage(config)
      setClickEvent(config)
    }
  }

  /**
   * 设置图片
   * @param conf ExtensibleConfig 配置信息
   */
  open fun setImage(conf: ExtensibleConfig) {
    Glide.with(imageView)
        .load(conf.image)
        .into(imageView)
  }

  /**
   * 设置点击事件
   * @param conf ExtensibleConfig 配置信息
   */
  open fun setClickEvent(conf: ExtensibleConfig) {
    imageView.setOnClickListener {
      // Uses yyMobile when it is non-empty and falls back to action otherwise; the choice happens
      // at tap time.
      ARouter.getInstance()
          .build(Uri.parse(if (conf.yyMobile.isNotEmpty()) conf.yyMobile else conf.action))
          .navigation(context)
    }
  }
}
