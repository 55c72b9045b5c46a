// Stand-in for the host IDE's project, and for its loading of the add-on's META-INF/plugin.xml.
package com.intellij.openapi.project

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class Project(val name: String) {
  /** The project listeners that plugin.xml registers on [topic]. */
  fun <T> listeners(topic: Class<T>): List<T> =
    Plugin.elements(Plugin.xml, "listener").filter { it.getAttribute("topic") == topic.name }.map { Plugin.create(it.getAttribute("class")) }
}

object Plugin {
  internal val xml: Element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    .parse(Plugin::class.java.getResourceAsStream("/META-INF/plugin.xml")).documentElement

  internal fun elements(parent: Element, tag: String) =
    parent.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

  @Suppress("UNCHECKED_CAST")
  internal fun <T> create(className: String) = Class.forName(className).getDeclaredConstructor().newInstance() as T

  /** The extensions that plugin.xml registers for the extension point whose interface is [type]. */
  fun <T> extensions(type: Class<T>): List<T> {
    val name = elements(xml, "extensionPoint").first { it.getAttribute("interface") == type.name }.getAttribute("qualifiedName")
    return elements(xml, "extensions").flatMap { elements(it, name.removePrefix(it.getAttribute("defaultExtensionNs") + ".")) }
      .map { create(it.getAttribute("implementation")) }
  }
}
