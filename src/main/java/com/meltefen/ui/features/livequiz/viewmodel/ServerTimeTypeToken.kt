/*
 * Gson type token that describes the CurrentServerTime model.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.CurrentServerTime
import com.google.gson.reflect.TypeToken

class ServerTimeTypeToken: TypeToken<CurrentServerTime>()
