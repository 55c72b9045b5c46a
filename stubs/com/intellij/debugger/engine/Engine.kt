// Stand-in for the host IDE's Java debugger engine: JDI launches the debuggee and stops it at a breakpoint.
package com.intellij.debugger.engine

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.sun.jdi.Bootstrap
import com.sun.jdi.ClassType
import com.sun.jdi.InterfaceType
import com.sun.jdi.Type
import com.sun.jdi.Value
import com.sun.jdi.VirtualMachine
import com.sun.jdi.event.BreakpointEvent
import com.sun.jdi.event.ClassPrepareEvent

object DebuggerUtils {
  fun instanceOf(type: Type, name: String): Boolean = type.name() == name ||
    type is ClassType && (type.interfaces().any { instanceOf(it, name) } || type.superclass()?.let { instanceOf(it, name) } == true) ||
    type is InterfaceType && type.superinterfaces().any { instanceOf(it, name) }
}

/** The debugger value of a JDI value; its text is the JDI value's. */
class JavaValue(val value: Value?) : XValue() {
  override fun toString() = "$value"
}

class VirtualMachineProxyImpl(val virtualMachine: VirtualMachine)

class DebugProcessImpl(val virtualMachineProxy: VirtualMachineProxyImpl) {
  companion object {
    /**
     * Launches [mainClass] on [classpath] under JDI and returns once the debuggee stands at the first line of
     * [method], which becomes the project's current debugger session.
     */
    fun launch(project: Project, classpath: String, mainClass: String, method: String): EvaluationContextImpl {
      val connector = Bootstrap.virtualMachineManager().defaultConnector()
      val arguments = connector.defaultArguments()
      arguments.getValue("options").setValue("-cp \"$classpath\"")
      arguments.getValue("main").setValue(mainClass)
      val vm = connector.launch(arguments)
      vm.eventRequestManager().createClassPrepareRequest().apply { addClassFilter(mainClass) }.enable()
      while (true) {
        val events = vm.eventQueue().remove()
        for (event in events) {
          if (event is ClassPrepareEvent) {
            val location = event.referenceType().methodsByName(method).first().location()
            vm.eventRequestManager().createBreakpointRequest(location).enable()
          }
          if (event is BreakpointEvent) {
            XDebuggerManager.getInstance(project).currentSession = XDebugSessionImpl(project, event.location())
            return EvaluationContextImpl(DebugProcessImpl(VirtualMachineProxyImpl(vm)), event.thread())
          }
        }
        events.resume()
      }
    }
  }
}
