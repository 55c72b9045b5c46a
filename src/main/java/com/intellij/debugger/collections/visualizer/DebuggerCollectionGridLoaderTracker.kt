/*
 * Callback pair that marks the start and end of grid data loading.
 */
package com.intellij.debugger.collections.visualizer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface DebuggerCollectionGridLoaderTracker {

    fun loadingStarted()

    fun loadingFinished()
}
