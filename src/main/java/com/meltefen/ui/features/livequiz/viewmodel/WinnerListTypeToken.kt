/*
 * Gson type token for a List of WinnerResponsePayload. The subclass keeps the list's element type
 * at runtime.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.WinnerResponsePayload
import com.google.gson.reflect.TypeToken

class WinnerListTypeToken: TypeToken<List<WinnerResponsePayload>>()
