/*
 * Adapts a collection in the suspended debuggee to the grid's accessor. Subclasses give the count,
 * one element and a range as JDI values. This base turns them into cached columns, rows of text
 * cells and per-cell debugger values.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.JavaValue
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.intellij.xdebugger.frame.XValue
import com.sun.jdi.ArrayReference
import com.sun.jdi.ObjectReference
import com.sun.jdi.StringReference
import com.sun.jdi.Value
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex
import org.jetbrains.annotations.ApiStatus

/**
 * Columns come from the first element: an object gives one column per instance field, anything else one
 * "value" column. Every member answers null when the descriptor holds no object.
 */
@ApiStatus.Internal
abstract class CollectionModelAccessorBase(
  private val valueDescriptor: ValueDescriptor,
  evaluationContext: EvaluationContextImpl,
) : CollectionModelAccessor {
  abstract fun size(value: ObjectReference): Long

  abstract fun elementAt(value: ObjectReference, elementIdx: Int): Value?

  abstract fun subCollection(value: ObjectReference, startIndex: Int, amount: Int): Flow<Value?>

  /**
   * Set by the first columns() call that finds an object and never recomputed; an empty collection
   * caches one "value" column typed "null".
   */
  private var columns: List<ColumnInfo>? = null

  private val collection get() = valueDescriptor.value as? ObjectReference

  override suspend fun size(): Long? = collection?.let { size(it) }

  override suspend fun columns(): List<ColumnInfo>? {
    val collection = collection ?: return null
    // Example: a list of records Item(id, name) gives columns id and name; an int[] gives one
    // "value" column of type int.
    return columns ?: columnsOf(if (size(collection) > 0) elementAt(collection, 0) else null).also { columns = it }
  }

  override suspend fun subCollection(startIndex: Int, amount: Int): Flow<CollectionElement>? {
    val collection = collection ?: return null
    val columns = columns() ?: return null
    // Rows carry collection indices, so startIndex 100 numbers the elements 100, 101 and on; a
    // missing field or null value becomes the text "null".
    return subCollection(collection, startIndex, amount).withIndex().map { (index, element) ->
      CollectionElement(startIndex + index, columns.map { CollectionField(it, "${cell(element, it.name)}") })
    }
  }

  override suspend fun getValue(row: Int, columnName: String): XValue? {
    val collection = collection ?: return null
    // row reaches elementAt unchanged, so it is a collection index, not a position on the page.
    return JavaValue(cell(elementAt(collection, row), columnName))
  }

  /**
   * Strings and arrays count as single values, so they fill the one "value" column instead of
   * being split into fields.
   */
  private fun isObject(element: Value?) = element is ObjectReference && element !is StringReference && element !is ArrayReference

  private fun columnsOf(first: Value?): List<ColumnInfo> =
    if (isObject(first)) (first as ObjectReference).referenceType().visibleFields().filter { !it.isStatic }.map { ColumnInfo(it.name(), it.typeName()) }
    else listOf(ColumnInfo("value", first?.type()?.name() ?: "null"))

  /**
   * The field is looked up by name on each element's own type, so an element without it gives
   * null; non-object elements ignore the column name.
   */
  private fun cell(element: Value?, columnName: String): Value? =
    if (isObject(element)) (element as ObjectReference).let { obj -> obj.referenceType().fieldByName(columnName)?.let(obj::getValue) }
    else element
}
