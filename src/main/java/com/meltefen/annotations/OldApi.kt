/*
 * Qualifier annotation that tells apart injectable bindings of the same type.
 */
package com.meltefen.annotations

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
    annotation class OldApi
