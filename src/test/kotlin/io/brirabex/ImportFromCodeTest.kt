/*
 * Imports the example sources with each framework's generator and checks four things: the
 * resulting requests, the sample JSON body, that ids stay stable, and that a run marker's action
 * really sends its request. Each request is compared as one line built by line(), so a mismatch
 * shows all of its parts at once.
 */
package io.brirabex

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ImportFromCodeTest {
    /**
     * The line holds the method, url and body type, then ?query (with ! when required),
     * &url-encoded field, *form-data key and name:value header. With no parameters it ends in a
     * space, e.g. "POST {{baseUrl}}/users JSON ".
     */
    private fun ApiRequest.line() = "$method $url ${bodyType.name} " +
        (queryParams.map { "?${it.name}${if (it.required) "!" else ""}" } + urlEncodedParams.map { "&${it.name}" } +
            formDataParams.map { "*${it.key}" } + headers.map { "${it.name}:${it.value}" }).joinToString(" ")

    @Test
    fun `imports Spring controllers`() {
        // verbose is declared required = false, so it has no "!". Spring's @RequestParam is
        // required by default, so search's q gets one.
        val requests = example().import(FrameworkKind.SPRING)
        assertEquals(
            listOf("GET {{baseUrl}}/users/{id} NO_BODY ?verbose", "POST {{baseUrl}}/users JSON ", "GET {{baseUrl}}/users/search NO_BODY ?q!"),
            requests.values.map { it.line() })
        // Even with @Controller instead of @RestController, and a method path "a" with no slash,
        // the request comes out as /api/a.
        val controller = project("p/Api.java" to "package p;\n@org.springframework.stereotype.Controller @org.springframework.web.bind.annotation.RequestMapping(\"/api\")\n" +
            "class Api { @org.springframework.web.bind.annotation.GetMapping(\"a\") void a() {} }")
        assertEquals(listOf("GET {{baseUrl}}/api/a NO_BODY "), controller.import(FrameworkKind.SPRING).values.map { it.line() })
    }

    @Test
    fun `imports JAX-RS resources`() {
        // expand is not marked required, and addNote's @FormParam under form-urlencoded consumes
        // becomes &note.
        val requests = example().import(FrameworkKind.JAX_RS)
        assertEquals(
            listOf("GET {{baseUrl}}/orders/{id} NO_BODY ?expand", "POST {{baseUrl}}/orders JSON ", "POST {{baseUrl}}/orders/notes FORM_URL_ENCODED &note"),
            requests.values.map { it.line() })
        // The unannotated Body parameter becomes the JSON body, while the @PathParam Id adds
        // nothing to it, giving {"n": 0} in two-space layout.
        val put = project("p/Api.java" to "package p;\n@javax.ws.rs.Path(\"i\") public class Api { @javax.ws.rs.PUT @javax.ws.rs.Consumes(\"application/json\")\n" +
            "public void put(@javax.ws.rs.PathParam(\"id\") Id id, Body body) {} }\nclass Id { public String value; }\nclass Body { public int n; }")
        assertEquals("{\n  \"n\": 0\n}", put.import(FrameworkKind.JAX_RS).values.single().jsonBody)
    }

    @Test
    fun `imports Retrofit interfaces`() {
        // The @Headers entry becomes Accept:application/json, and the @Header parameter X-Token
        // has an empty value.
        val requests = example().import(FrameworkKind.RETROFIT)
        assertEquals(
            listOf("GET {{baseUrl}}/users/{id} NO_BODY ", "POST {{baseUrl}}/users JSON Accept:application/json",
                "POST {{baseUrl}}/login FORM_URL_ENCODED &name X-Token:"),
            requests.values.map { it.line() })
    }

    @Test
    fun `builds the sample JSON body from the body class`() {
        // birthday is the sample date formatted with the dd.MM.yyyy pattern, the @JsonIgnore
        // password is absent, and tags is a one-element list.
        val body = example().import(FrameworkKind.SPRING).getValue("createUser").jsonBody
        assertEquals("{\n  \"birthday\": \"15.01.2024\",\n  \"id\": 0,\n  \"name\": \"string\",\n  \"tags\": [\n    \"string\"\n  ]\n}", body)
    }

    @Test
    fun `gives ids that a re-import keeps`() {
        // Two separate imports give equal ids, and the three requests get three distinct ids.
        val first = example().import(FrameworkKind.SPRING).mapValues { it.value.id }
        assertEquals(first, example().import(FrameworkKind.SPRING).mapValues { it.value.id })
        assertEquals(3, first.values.toSet().size)
    }

    @Test
    fun `runs the request of a Java method's run marker`() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port. The handler records the method, URI and body,
        // then replies 200 with a length of -1, which means no response body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readAllBytes().decodeToString()}"
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val project = example()
            val body = project.import(FrameworkKind.SPRING).getValue("createUser").jsonBody
            // The variable is set after the import because placeholders are filled only when the
            // request is sent.
            project.service<BriraBexSettings>().variables["baseUrl"] = "http://127.0.0.1:${server.address.port}"
            val markers = project.markers().filter { it.first.containingFile.virtualFile.name == "UserController.java" }
            // The markers sit on the method names. Index 1 is createUser, and its single run
            // action sends the POST.
            assertEquals(listOf("getUser", "createUser", "search"), markers.map { it.first.text })
            markers[1].second.actions.single().actionPerformed(AnActionEvent(project))
            // The server must see exactly the path /users and exactly the generated body.
            assertEquals(listOf("POST /users $body"), received)
        } finally {
            // The server is stopped even when an assertion fails, so its port is released.
            server.stop(0)
        }
    }
}
