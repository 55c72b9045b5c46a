/*
 * Starts the debuggee under JDI and halts it at the chosen method. It then shows the chosen local
 * in a window through the first registered visualizer that accepts it. If none accepts it, both
 * processes end.
 */
import com.intellij.debugger.collections.visualizer.CollectionVisualizer
import com.intellij.debugger.engine.DebugProcessImpl
import com.intellij.openapi.project.Plugin
import com.intellij.openapi.project.Project
import javax.swing.JFrame
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The host's part: stops [args] = classpath, main class, method, variable under JDI and shows the view that applies. */
fun main(args: Array<String>) {
  // Missing arguments take defaults by position: one argument "out" gives "out", "Sample", "show",
  // "items".
  val (classpath, mainClass, method, variable) = args.toList() + listOf("target/classes", "Sample", "show", "items").drop(args.size)
  val project = Project(mainClass)
  val context = DebugProcessImpl.launch(project, classpath, mainClass, method)
  val descriptor = context.variable(variable)
  // Visualizers are tried in plugin.xml order.
  val visualizer = Plugin.extensions(CollectionVisualizer::class.java).firstOrNull { it.applicableFor(context, descriptor) }
  if (visualizer == null) {
    println("No collection view applies to $variable")
    // exitProcess alone would end only this process, not the suspended debuggee.
    context.debugProcess.virtualMachineProxy.virtualMachine.exit(0)
    exitProcess(0)
  }
  println("${visualizer.javaClass.simpleName} shows $variable")
  SwingUtilities.invokeLater {
    JFrame("$variable in $mainClass.$method").apply {
      defaultCloseOperation = JFrame.EXIT_ON_CLOSE
      add(visualizer.createComponent(project, descriptor, context, CoroutineScope(SupervisorJob())))
      setSize(700, 600)
      isVisible = true
    }
  }
}
