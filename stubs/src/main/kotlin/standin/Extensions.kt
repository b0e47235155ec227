// Stand-in for the IDE (stubs/): the extension points, extensions and project services that the
// descriptors on the class path declare (the stand-in's META-INF/ide.xml, the plug-in's plugin.xml).
package standin

import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object Extensions {
    class Extension(private val className: String, val attributes: Map<String, String>) {
        val instance: Any by lazy { Class.forName(className).getDeclaredConstructor().newInstance() }
    }

    private val interfaces = HashMap<String, Class<*>>()
    private val extensions = HashMap<String, MutableList<Extension>>()
    private val services = HashMap<String, String>()

    init {
        for (descriptor in listOf("META-INF/ide.xml", "META-INF/plugin.xml")) {
            Extensions::class.java.classLoader.getResources(descriptor).asSequence().forEach(::load)
        }
    }

    private fun load(url: URL) {
        val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
        val id = root.getElementsByTagName("id").item(0)?.textContent
        for (point in root.children("extensionPoints").flatMap { it.children() }) {
            val name = point.getAttribute("qualifiedName").ifEmpty { "$id.${point.getAttribute("name")}" }
            interfaces[name] = Class.forName(point.getAttribute("interface"))
        }
        for (group in root.children("extensions")) {
            for (element in group.children()) {
                val attributes = (0 until element.attributes.length).map { element.attributes.item(it) }.associate { it.nodeName to it.nodeValue }
                val implementation = attributes["implementation"] ?: attributes["implementationClass"] ?: attributes.getValue("serviceImplementation")
                if (element.tagName == "projectService") {
                    services[attributes["serviceInterface"] ?: implementation] = implementation
                } else {
                    extensions.getOrPut("${group.getAttribute("defaultExtensionNs")}.${element.tagName}", ::mutableListOf) += Extension(implementation, attributes)
                }
            }
        }
    }

    private fun Element.children(tag: String? = null): List<Element> =
        (0 until childNodes.length).mapNotNull { childNodes.item(it) as? Element }.filter { tag == null || it.tagName == tag }

    fun registered(name: String): List<Extension> = extensions[name].orEmpty()

    @JvmStatic
    fun extensions(name: String): Array<Any> {
        val registered = registered(name)
        @Suppress("UNCHECKED_CAST")
        val array = java.lang.reflect.Array.newInstance(interfaces.getValue(name), registered.size) as Array<Any>
        registered.forEachIndexed { i, extension -> array[i] = extension.instance }
        return array
    }

    fun serviceClass(serviceClass: Class<*>): Class<*> = Class.forName(services[serviceClass.name] ?: error("no service $serviceClass"))
}
