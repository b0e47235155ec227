// Stand-in for the IDE (stubs/): a project opened on a folder, with its services and parsed files.
package standin

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.JavaPsiFacade
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.PsiElementBase
import io.brirabex.BriraBexKeys
import io.brirabex.BriraBexService
import io.brirabex.JsContextKeys
import java.nio.file.Files
import java.nio.file.Path

/** A file the stand-in IDE parsed: its language for the extensions, and the leaves it visits. */
interface StandInFile {
    val language: String
    fun leaves(): List<PsiElement>
}

class StandInProject(val base: Path) : Project {
    private val services = HashMap<Class<*>, Any>()
    val files = mutableListOf<StandInFile>()

    override fun getName() = base.fileName.toString()

    override fun getBasePath() = base.toString()

    override fun <T> getService(serviceClass: Class<T>): T = serviceClass.cast(services.getOrPut(serviceClass) {
        val constructor = Extensions.serviceClass(serviceClass).constructors.first()
        if (constructor.parameterCount == 1) constructor.newInstance(this) else constructor.newInstance()
    })

    /** The PSI of an opened file, or a plain file. */
    fun psiFile(file: VirtualFile): PsiFile = files.filterIsInstance<PsiFile>().firstOrNull { it.virtualFile == file } ?: PlainFile(file, this)

    /** The run markers that the registered contributors give on the leaves of every file. */
    fun markers(): List<Pair<PsiElement, RunLineMarkerContributor.Info>> = files.flatMap { file ->
        val contributors = Extensions.registered("com.intellij.runLineMarkerContributor")
            .filter { it.attributes["language"] == file.language }.map { it.instance as RunLineMarkerContributor }
        // Only the listed leaves are asked, where the IDE asks every element of the file.
        file.leaves().flatMap { leaf -> contributors.mapNotNull { contributor -> contributor.getInfo(leaf)?.let { leaf to it } } }
    }

    companion object {
        fun open(folder: Path): StandInProject {
            val project = StandInProject(folder.toAbsolutePath().normalize())
            val index = JavaPsiFacade.getInstance(project) as JavaIndex
            val paths = Files.walk(project.base).use { walk -> walk.filter(Files::isRegularFile).sorted().toList() }
            for (path in paths) {
                val file = LocalFileSystem.getInstance().findFileByNioFile(path)!!
                when (path.toString().substringAfterLast('.')) {
                    "java" -> project.files += index.parse(file)
                    "yaml", "yml" -> project.files += YamlFile(file, project)
                    "js" -> if ("node_modules" !in project.base.relativize(path).toString()) project.files += JsFile(file, project).also { it.markAsScript() }
                }
            }
            return project
        }
    }
}

class PlainFile(private val file: VirtualFile, private val project: Project) : PsiElementBase(null, null), PsiFile {
    override fun getVirtualFile() = file

    override fun getContainingFile() = this

    override fun getProject() = project
}

/** Marks a script as the plug-in's script editor does when it opens one. */
fun JsFile.markAsScript() {
    virtualFile.putCopyableUserData(BriraBexKeys.JET_CLIENT_FILE_KEY, true)
    putCopyableUserData(JsContextKeys.SCRIPT_CONTEXT_PROVIDER_KEY, project.getService(BriraBexService::class.java))
}
