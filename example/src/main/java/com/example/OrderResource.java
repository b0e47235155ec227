/*
 * A JAX-RS resource under /orders with three endpoints: a GET by id that takes an optional expand
 * query, a JSON POST that returns its body unchanged, and a form-encoded POST of one note field.
 */
package com.example;

import javax.ws.rs.*;
import javax.ws.rs.core.MediaType;

@Path("/orders")
public class OrderResource {
    @GET
    @Path("/{id}")
    public Order getOrder(@PathParam("id") long id, @QueryParam("expand") String expand) { return null; }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Order createOrder(Order order) { return order; }

    @POST
    @Path("/notes")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public void addNote(@FormParam("note") String note) { }
}
