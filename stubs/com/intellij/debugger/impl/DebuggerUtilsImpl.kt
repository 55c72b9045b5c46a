// Stand-in for the host IDE's debugger utilities: a real JDI invocation on the suspended thread.
package com.intellij.debugger.impl

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.sun.jdi.ClassType
import com.sun.jdi.ObjectReference
import com.sun.jdi.Value

object DebuggerUtilsImpl {
  /** Invocations run one at a time; an object result is kept from collection while the VM stays suspended. */
  @Synchronized
  fun invokeObjectMethod(context: EvaluationContextImpl, obj: ObjectReference, name: String, signature: String, args: List<Value?>): Value? {
    val method = (obj.referenceType() as ClassType).concreteMethodByName(name, signature)
    return obj.invokeMethod(context.thread, method, args, ObjectReference.INVOKE_SINGLE_THREADED)
      .also { (it as? ObjectReference)?.disableCollection() }
  }
}
