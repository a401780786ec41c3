/*
 * Shows a view supplied by a LocalExtensibleConfig instead of building its own layout.
 */
package com.yy.mobile.ui.vacancy.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.ui.vacancy.model.LocalExtensibleConfig

class LocalVacancyFragment : Fragment() {

    /**
     * Lateinit and read in onCreateView, so it must be injected before the view is created, or
     * access throws.
     */
    @Autowired(name = "config")
    lateinit var config: LocalExtensibleConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return config.view
    }
}
