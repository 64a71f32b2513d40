/*
 * Function returning the activity's default ViewModelProvider.Factory, for code that expects a
 * factory-producing lambda.
 */
package com.meltefen.ui.temp.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
