package com.intellij.debugger.collections.visualizer

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.ui.tree.ValueDescriptor
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

/**
 * A view of a collection value of the suspended program, offered where applicableFor answers true.
 */
interface CollectionVisualizer {
  fun applicableFor(evaluationContext: EvaluationContextImpl, descriptor: ValueDescriptor): Boolean

  fun createComponent(project: Project, descriptor: ValueDescriptor, evaluationContext: EvaluationContextImpl, scope: CoroutineScope): JComponent
}
