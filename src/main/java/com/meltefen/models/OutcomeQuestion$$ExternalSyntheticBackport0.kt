/*
 * Declares an empty class in this package with no members or constructor parameters.
 */
package com.meltefen.models

class `OutcomeQuestion$$ExternalSyntheticBackport0`
