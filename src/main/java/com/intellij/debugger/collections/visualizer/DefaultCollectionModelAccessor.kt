/*
 * Reads a collection that lives in the debugged program by calling its methods through the
 * debugger's evaluation context, each method given by a DebuggerExpression's name and signature.
 * The size and a single element each take one remote call. A range takes two calls made in order:
 * a sub-collection method, then a to-array method on its result, whose values are returned as a
 * Flow.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.impl.DebuggerUtilsImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.sun.jdi.ArrayReference
import com.sun.jdi.IntegerValue
import com.sun.jdi.ObjectReference
import com.sun.jdi.Value
import com.sun.jdi.VirtualMachine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class DefaultCollectionModelAccessor(valueDescriptor: ValueDescriptor,
                                     val evaluationContext: EvaluationContextImpl,
                                     val sizeExpression: DebuggerExpression,
                                     val getter: DebuggerExpression,
                                     val subCollectionExpression: DebuggerExpression,
                                     val toArrayExpression: DebuggerExpression
) :
  CollectionModelAccessorBase(valueDescriptor, evaluationContext) {
  override fun size(value: ObjectReference): Long {
    val sizeValue = DebuggerUtilsImpl.invokeObjectMethod(evaluationContext, value, sizeExpression.methodName,
                                                         sizeExpression.signature, emptyList())
    // The size method must return a JDI int, or the cast throws; its value is widened, so a size
    // of 42 comes back as 42L.
    return (sizeValue as IntegerValue).value().toLong()
  }

  override fun elementAt(value: ObjectReference, elementIdx: Int): Value? {
    val virtualMachine: VirtualMachine = evaluationContext.debugProcess.virtualMachineProxy.virtualMachine
    // The index is mirrored into the target VM as a JDI int so it can be passed as the getter's
    // only argument; the getter's result is returned as is and may be null.
    val args = with(virtualMachine) { listOf(mirrorOf(elementIdx)) }
    return DebuggerUtilsImpl.invokeObjectMethod(evaluationContext, value,
                                                getter.methodName,
                                                getter.signature, args)
  }

  /**
   * The whole range is fetched before returning, so the Flow only emits values already read; for
   * example, startIndex 10 and amount 5 pass the ints 10 and 15.
   */
  override fun subCollection(value: ObjectReference, startIndex: Int, amount: Int): Flow<Value> {
    val virtualMachine: VirtualMachine = evaluationContext.debugProcess.virtualMachineProxy.virtualMachine
    // subCollection takes [startIndex, startIndex + amount)
    val args = with(virtualMachine) { listOf(mirrorOf(startIndex), mirrorOf(startIndex + amount)) }
    val subCollectionValue = DebuggerUtilsImpl.invokeObjectMethod(evaluationContext, value,
                                                                  subCollectionExpression.methodName,
                                                                  subCollectionExpression.signature, args)
    // The result must be an object reference, because the to-array call in the next step is
    // invoked on it.
    val subCollection: ObjectReference = subCollectionValue as ObjectReference
    val toArrayValue = DebuggerUtilsImpl.invokeObjectMethod(evaluationContext, subCollection,
                                                            toArrayExpression.methodName,
                                                            toArrayExpression.signature,
                                                            emptyList())
    // The array's values are emitted in index order.
    return (toArrayValue as ArrayReference).values.asFlow()
  }
}
