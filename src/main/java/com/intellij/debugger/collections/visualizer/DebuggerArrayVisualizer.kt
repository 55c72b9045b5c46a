/*
 * Offers a grid view for non-empty debugger arrays by pairing an array accessor with the shared
 * collection panel.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.intellij.openapi.project.Project
import com.sun.jdi.ArrayReference
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

internal class DebuggerArrayVisualizer : CollectionVisualizer {
  /**
   * The descriptor must be flagged as an array and hold an ArrayReference, and the length must be
   * above zero, so an empty array gets no grid.
   */
  override fun applicableFor(evaluationContext: EvaluationContextImpl, descriptor: ValueDescriptor): Boolean {
    if (!descriptor.isArray) return false
    val reference = descriptor.value as? ArrayReference ?: return false
    return reference.length() > 0
  }

  override fun createComponent(
    project: Project,
    descriptor: ValueDescriptor,
    evaluationContext: EvaluationContextImpl,
    scope: CoroutineScope,
  ): JComponent {
    // A new accessor is built for each component, bound to this descriptor and evaluation context.
    return DebuggerCollectionPanel(
      project,
      ArrayModelAccessor(descriptor, evaluationContext),
      scope
    )
  }
}
