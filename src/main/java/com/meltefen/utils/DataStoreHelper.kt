/*
 * Typed key/value helpers over one Preferences DataStore reachable from any Context. Each writer
 * is a suspend function that applies one edit to the store. Each reader returns a Flow that maps
 * every new snapshot of the stored preferences to one typed value, and uses a default when the key
 * is absent. Keys are built from the plain name string on every call.
 */
package com.meltefen.utils

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit

import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate keeps a single instance for this file name, so every Context
 * shares the same stored data.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "MelteFen_DataStore")


/**
 * Removes every key of every type in one edit, so each reader then emits its default.
 */
suspend fun Context.clearPreferences(){
    dataStore.edit {
        it.clear()
    }
}

suspend fun Context.writeString(key:String,value:String){
    dataStore.edit {  preferences ->
        preferences[stringPreferencesKey(key)] = value
    }
}
 fun Context.readString(key: String, defValue:String = ""):Flow<String>{

    return dataStore.data.map { preferences ->
        preferences[stringPreferencesKey(key)] ?: defValue
    }
}


// Decodes the stored JSON string into the runtime class of defValue
fun <T:Any> Context.readJson(key:String,defValue: T):Flow<T>{
    return dataStore.data.map { preferences ->
        val jsonStr = preferences[stringPreferencesKey(key)]
        // A missing key returns defValue itself, without any decoding.
        if(jsonStr == null)
            return@map defValue
        else
            return@map Gson().fromJson(jsonStr, defValue::class.java)

    }
}

suspend fun Context.writeInt(key:String,value: Int){
    dataStore.edit {  preferences ->
        preferences[intPreferencesKey(key)] = value
    }
}
/**
 * Removes only the int-typed key, so readInt then falls back to its defaultValue.
 */
suspend fun Context.deleteInt(key:String){
    dataStore.edit {  preferences ->
        preferences.remove(intPreferencesKey(key))
    }
}
fun Context.readInt(key: String, defaultValue: Int = 0):Flow<Int>{

    return dataStore.data.map { preferences ->
        preferences[intPreferencesKey(key)] ?: defaultValue
    }
}
suspend fun Context.writeDouble(key:String,value: Double){
    dataStore.edit {  preferences ->
        preferences[doublePreferencesKey(key)] = value
    }

}
/**
 * The caller cannot pass a default here; an absent key always yields 0.0.
 */
fun Context.readDouble(key:String):Flow<Double>{
    return dataStore.data.map { preferences ->
        preferences[doublePreferencesKey(key)] ?: 0.toDouble()
    }

}
suspend fun Context.writeLong(key:String,value:Long){
    dataStore.edit {  preferences ->
        preferences[longPreferencesKey(key)] = value
    }
}
/**
 * The literal 0 is inferred as a Long, so an absent key yields 0L.
 */
fun Context.readLong(key: String):Flow<Long>{
    return dataStore.data.map { preferences ->
        preferences[longPreferencesKey(key)] ?: 0
    }
}

suspend fun Context.writeBool(key:String,value: Boolean){
    dataStore.edit { preferences ->
        preferences[booleanPreferencesKey(key)] = value
    }
}
/**
 * An absent key reads as false, the same as a stored false.
 */
fun Context.readBool(key: String):Flow<Boolean>{
    return dataStore.data.map { preferences ->
        preferences[booleanPreferencesKey(key)] ?: false
    }
}
