/*
 * Function returning the activity's ViewModelStore, where its activity-scoped ViewModels are kept.
 */
package com.meltefen.ui.temp.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
