/*
 * A Spring REST controller mapped under Paths.USERS with three endpoints: a GET by id with an
 * optional verbose flag, a JSON POST that echoes the user back, and a GET search on a required q
 * parameter.
 */
package com.example;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping(Paths.USERS)
public class UserController {
    @GetMapping("/{id}")
    public User getUser(@PathVariable long id, @RequestParam(required = false) boolean verbose) { return null; }

    @PostMapping(consumes = MediaType.APPLICATION_JSON_VALUE)
    public User createUser(@RequestBody User user) { return user; }

    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public User[] search(@RequestParam("q") String query) { return null; }
}
