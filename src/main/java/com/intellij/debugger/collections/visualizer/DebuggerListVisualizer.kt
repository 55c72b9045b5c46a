/*
 * Offers a tabular view for non-empty java.util.List values in the debuggee. The panel is backed
 * by an accessor that calls List methods by name and JVM descriptor.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.DebuggerUtils
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.impl.DebuggerUtilsImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.intellij.openapi.project.Project
import com.sun.jdi.BooleanValue
import com.sun.jdi.ObjectReference
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

class DebuggerListVisualizer : CollectionVisualizer {
  override fun applicableFor(evaluationContext: EvaluationContextImpl, descriptor: ValueDescriptor): Boolean {
    // Declines when the type is unknown, is not a List subtype, or the value is not an object
    // reference.
    val type = descriptor.type ?: return false
    if (!DebuggerUtils.instanceOf(type, "java.util.List")) return false
    val value = descriptor.value as? ObjectReference ?: return false
    // Calls isEmpty() in the debuggee; "()Z" is the descriptor of a no-argument boolean method, so
    // only non-empty lists qualify.
    val result = DebuggerUtilsImpl.invokeObjectMethod(evaluationContext, value, "isEmpty", "()Z", emptyList()) as BooleanValue
    return !result.value()
  }

  override fun createComponent(
    project: Project,
    descriptor: ValueDescriptor,
    evaluationContext: EvaluationContextImpl,
    scope: CoroutineScope
  ): JComponent {
    // Each descriptor fixes which overload is invoked; for example, "(II)Ljava/util/List;" selects
    // the subList that takes two ints and returns a List.
    return DebuggerCollectionPanel(project, DefaultCollectionModelAccessor(
      descriptor,
      evaluationContext,
      sizeExpression = DebuggerExpression("size", "()I"),
      getter = DebuggerExpression("get", "(I)Ljava/lang/Object;"),
      subCollectionExpression = DebuggerExpression("subList", "(II)Ljava/util/List;"),
      toArrayExpression = DebuggerExpression("toArray", "()[Ljava/lang/Object;")),
                                   scope)
  }
}
