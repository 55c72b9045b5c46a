/*
 * One grid row: its index in the collection and its cells.
 */
package com.intellij.debugger.collections.visualizer

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class CollectionElement(val globalIndex: Int, val fields: List<CollectionField>)
