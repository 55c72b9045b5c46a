/*
 * Supplies array-specific element access for the shared collection accessor base, reading the
 * length, single elements and index ranges directly from a JDI ArrayReference.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.sun.jdi.ArrayReference
import com.sun.jdi.ObjectReference
import com.sun.jdi.Value
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal class ArrayModelAccessor(valueDescriptor: ValueDescriptor, evaluationContext: EvaluationContextImpl) :
  CollectionModelAccessorBase(valueDescriptor, evaluationContext) {
  /**
   * The cast is unchecked, so a non-array reference throws ClassCastException; the Int length is
   * widened to Long.
   */
  override fun size(value: ObjectReference) = (value as ArrayReference).length().toLong()

  override fun elementAt(value: ObjectReference, elementIdx: Int) = (value as ArrayReference).getValue(elementIdx)

  /**
   * The whole range is fetched in one JDI call and then replayed as a flow.
   */
  override fun subCollection(value: ObjectReference, startIndex: Int, amount: Int): Flow<Value?> {
    return (value as ArrayReference).getValues(startIndex, amount).asFlow()
  }

}
