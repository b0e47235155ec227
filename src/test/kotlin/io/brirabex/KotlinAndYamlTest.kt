/*
 * Checks three features on projects written by the shared helpers. The first imports a Retrofit
 * interface written in Kotlin, which the Java index sees only as a light class over the Kotlin
 * functions. The second covers the run markers that imported requests place on code and on OpenAPI
 * method keys. The third covers the lookup of YAML key paths. Both marker tests import before
 * asking for markers.
 */
package io.brirabex

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.JavaPsiFacade
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.JavaIndex
import standin.KotlinFile
import standin.LightClass
import standin.YamlFile

class KotlinAndYamlTest {
    @Test
    fun `imports a Kotlin Retrofit interface through the bridge, with a run marker on the function name only`() {
        val project = project("p/UserApi.kt" to "interface UserApi { @GET(BASE + \"/users\") fun users(): Call<List<User>>\n fun other() }")
        val file = KotlinFile(LocalFileSystem.getInstance().findFileByNioFile(project.base.resolve("p/UserApi.kt"))!!, project)
        project.files += file
        val users = file.function("users", "@GET(BASE + \"/users\") fun users(): Call<List<User>>")
        file.function("other", "fun other()")
        (JavaPsiFacade.getInstance(project) as JavaIndex).add(LightClass(file, "p.UserApi").apply {
            // The GET value maps to a pair: its source text and the value it computes to,
            // api/users.
            method(users, mapOf("retrofit2.http.GET" to mapOf("value" to ("BASE + \"/users\"" to "api/users"))))
        })

        // The computed api/users is joined to the baseUrl placeholder with a slash, giving GET
        // {{baseUrl}}/api/users.
        assertEquals("GET {{baseUrl}}/api/users", project.import(FrameworkKind.RETROFIT).getValue("users").let { "${it.method} ${it.url}" })
        val markers = project.markers()
        // Only users gets a marker, on its name identifier; other, which the light class does not
        // list, gets none.
        assertEquals(listOf(users.nameIdentifier), markers.map { it.first })
        assertEquals("Run GET users", markers.single().second.actions.single().templateText)
    }

    @Test
    fun `marks the quoted or plain method keys of OpenAPI paths that imported requests match`() {
        val project = example()
        project.import(FrameworkKind.SPRING)
        val markers = project.markers().filter { it.first.containingFile.virtualFile.name == "openapi.yaml" }
        // The key text keeps its quotes, so the POST marker's key reads 'post'.
        assertEquals(listOf("get: Run GET getUser", "'post': Run POST createUser"),
            markers.map { (key, info) -> "${key.text}: ${info.actions.joinToString { it.templateText }}" })
    }

    @Test
    fun `resolves key paths through nested mappings and across documents`() {
        // Two YAML documents split by ---; the second quotes its post key.
        val project = project("api.yaml" to "paths:\n  /users:\n    get: {}\n---\npaths:\n  /orders:\n    \"post\": {}\n")
        val file = project.files.single() as YamlFile
        val resolver = YamlKeyPathResolver()
        assertEquals("get", resolver.findPsiElement(file, listOf("paths", "/users", "get"))?.text)
        assertEquals("\"post\"", resolver.findPsiElement(file, listOf("paths", "/orders", "post"))?.text)
        // A path running past an existing key gives null, as does a missing key below.
        assertNull(resolver.findPsiElement(file, listOf("paths", "/users", "get", "summary")))
        assertNull(resolver.findPsiElement(file, listOf("paths", "/missing", "get")))
    }
}
