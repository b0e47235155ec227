/*
 * Feeds small Java sources, stored as p/Api.java, through each framework's import. It checks how
 * the method, path, body type and parameters are derived. It also checks how sample JSON bodies
 * follow property types and the Jackson and Lombok rules for which properties are visible.
 * Requests are compared as compact lines, and bodies are compared with all whitespace removed.
 */
package io.brirabex

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ImportRulesTest {
    /**
     * The line uses the path rather than the url, so there is no {{baseUrl}} prefix. Parameters
     * follow as ?query, &url-encoded, *form-data and name=value header, always in that order
     * whatever the parameter order in the source.
     */
    private fun lines(framework: FrameworkKind, source: String) = project("p/Api.java" to "package p;\n$source").import(framework).values.map { r ->
        "${r.method} ${r.path} ${r.bodyType}" + (r.queryParams.map { " ?${it.name}" } + r.urlEncodedParams.map { " &${it.name}" } +
            r.formDataParams.map { " *${it.key}" } + r.headers.map { " ${it.name}=${it.value}" }).joinToString("")
    }

    @Test
    fun `paths come from the class, its parents and the methods it overrides`() {
        // The /api prefix comes from the abstract parent and the GET items mapping from the
        // interface, even though the overriding list() carries no annotation.
        assertEquals(listOf("GET /api/items NO_BODY"), lines(FrameworkKind.SPRING, """
            import org.springframework.web.bind.annotation.*;
            @RequestMapping("/api") abstract class Base {}
            interface ItemsApi { @GetMapping("items") String list(); }
            @RestController public class Api extends Base implements ItemsApi { public String list() { return ""; } }"""))
        // Without a class-level @Path only the method's path counts, and "plain" gains a leading
        // slash.
        assertEquals(listOf("GET /plain NO_BODY"), lines(FrameworkKind.JAX_RS, """
            import javax.ws.rs.*;
            public class Api { @GET @Path("plain") public String get() { return ""; } }"""))
    }

    @Test
    fun `the verb comes from the method attribute, @HttpMethod and @HTTP`() {
        // The array method attribute gives PUT, and a @RequestMapping without a method falls back
        // to GET.
        assertEquals(listOf("PUT /a NO_BODY", "GET /b NO_BODY"), lines(FrameworkKind.SPRING, """
            import org.springframework.web.bind.annotation.*;
            @RestController public class Api {
              @RequestMapping(path = "/a", method = {RequestMethod.PUT}) void a() {}
              @RequestMapping("/b") void b() {} }"""))
        // The lower-case "patch" is accepted because HttpVerb.from upper-cases its input.
        assertEquals(listOf("PATCH /c NO_BODY"), lines(FrameworkKind.JAX_RS, """
            @javax.ws.rs.Path("c") public class Api { @javax.ws.rs.HttpMethod("patch") public void c() {} }"""))
        // @HTTP takes its verb from the method attribute and falls back to GET when there is none.
        assertEquals(listOf("DELETE /d NO_BODY", "GET /e NO_BODY"), lines(FrameworkKind.RETROFIT, """
            import retrofit2.http.*;
            public interface Api { @HTTP(method = "DELETE", path = "d") Object d(); @HTTP(path = "e") Object e(); }"""))
    }

    @Test
    fun `the media type consumed decides between form, multipart and query params`() {
        // Under multipart consumes, @RequestParam becomes a form-data part. With the
        // form-urlencoded constant it becomes a url-encoded field. On a GET with no consumes it is
        // a query parameter named by its name attribute.
        assertEquals(listOf("POST /f FORM_DATA *file", "POST /g FORM_URL_ENCODED &x", "GET /h NO_BODY ?y"), lines(FrameworkKind.SPRING, """
            import org.springframework.web.bind.annotation.*;
            import org.springframework.http.MediaType;
            @RestController public class Api {
              @PostMapping(value = "/f", consumes = "multipart/form-data") void f(@RequestParam("file") String f) {}
              @PostMapping(path = "/g", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE) void g(@RequestParam String x) {}
              @GetMapping("/h") void h(@RequestParam(name = "y") String y) {} }"""))
        // @FormParam becomes a form-data part under multipart, and a url-encoded field when
        // @Consumes is absent.
        assertEquals(listOf("POST /i FORM_DATA *doc", "POST /j FORM_URL_ENCODED &k"), lines(FrameworkKind.JAX_RS, """
            import javax.ws.rs.*;
            public class Api {
              @POST @Path("i") @Consumes("multipart/form-data") public void i(@FormParam("doc") String doc) {}
              @POST @Path("j") public void j(@FormParam("k") String k) {} }"""))
        // @Multipart gives FORM_DATA. ?q prints before *p because of the line format, not because
        // of the parameter order.
        assertEquals(listOf("POST /m FORM_DATA ?q *p"), lines(FrameworkKind.RETROFIT, """
            import retrofit2.http.*;
            public interface Api { @Multipart @POST("m") Object m(@Part("p") String p, @Query("q") String q); }"""))
    }

    @Test
    fun `Retrofit headers split at the first colon, and a header without one is dropped`() {
        assertEquals(listOf("GET /n NO_BODY X-Url=http://h:1 Token="), lines(FrameworkKind.RETROFIT, """
            import retrofit2.http.*;
            public interface Api { @Headers({"X-Url: http://h:1", "Bad"}) @GET("n") Object n(@Header("Token") String token); }"""))
    }

    @Test
    fun `annotation values may refer to constants`() {
        // BASE is the constant concatenation of "/base" and "/x", and NAME is resolved through a
        // static import from another class.
        assertEquals(listOf("GET /base/x NO_BODY ?name"), lines(FrameworkKind.SPRING, """
            import org.springframework.web.bind.annotation.*;
            import static p.Names.NAME;
            class Names { static final String NAME = "name"; }
            @RestController public class Api {
              static final String BASE = "/base" + "/x";
              @GetMapping(BASE) void get(@RequestParam(NAME) String n) {} }"""))
    }

    private fun json(body: String, parameter: String = "Body") = project("p/Api.java" to """
        package p;
        import java.util.*;
        import java.time.*;
        import com.fasterxml.jackson.annotation.*;
        @org.springframework.web.bind.annotation.RestController public class Api {
          @org.springframework.web.bind.annotation.PostMapping void post(@org.springframework.web.bind.annotation.RequestBody $parameter body) {} }
        $body""").import(FrameworkKind.SPRING).values.single().jsonBody!!.replace(Regex("\\s"), "")

    @Test
    fun `sample values follow the property types`() {
        // created is a java.util.Date written as sampleDate's epoch milliseconds: 19737 days ×
        // 86400 + 37800 seconds = 1705314600 seconds, times 1000. Arrays, sets and collections
        // become one-element lists, and the enum becomes a string. Optional is unwrapped, HashMap
        // and Map give {}, and Number gives 0. The self-reference next and Object both give null.
        assertEquals("""{"counts":[0],"kinds":["string"],"score":0.0,"day":"2024-01-15","time":"10:30:00","created":1705314600000,""" +
            """"year":"2024","attributes":{},"prices":{},"count":0,"names":["string"],"next":null,"any":null}""", json("""
            class Body {
              public int[] counts; public Set<Kind> kinds; public Optional<Double> score; public LocalDate day; public LocalTime time;
              public Date created; @JsonFormat(pattern = "yyyy") public Instant year; public HashMap<String, Integer> attributes;
              public Map<String, Integer> prices; public Number count; public Collection<String> names; public Body next; public Object any;
              enum Kind { A } }"""))
        // A collection parameter type makes the whole body a one-element array.
        assertEquals("""[{"a":"string"}]""", json("class Bag { public String a; }", "Collection<Bag>"))
        // A nested class becomes an object, and a list of that class becomes a one-element array
        // of objects.
        assertEquals("""{"one":{"a":"string"},"many":[{"a":"string"}]}""",
            json("class Body { public Bag one; public List<Bag> many; }\nclass Bag { public String a; }"))
    }

    @Test
    fun `properties come from creators, setters, exposed fields and Lombok, less ignored ones`() {
        // x comes from the @JsonCreator parameter, y from the setter and shown from its is-getter.
        // The private field hidden has no accessor, and secret is dropped by the @JsonIgnore on
        // its getter even though the field is public.
        assertEquals("""{"x":0,"y":"string","shown":true}""", json("""
            class Body {
              @JsonCreator Body(int x) {}
              private int hidden; private boolean shown; public String secret;
              public void setY(String y) {}
              public boolean isShown() { return shown; }
              @JsonIgnore public String getSecret() { return secret; } }"""))
        // Lombok's @Getter exposes the private field a, while the static serialVersionUID and the
        // @JsonIgnore field b are left out.
        assertEquals("""{"a":"string"}""", json("""@lombok.Getter class Body { static final long serialVersionUID = 1L; private String a; @JsonIgnore private String b; }"""))
    }
}
