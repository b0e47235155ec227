/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for an order that embeds its
 * customer User.
 */
package com.example;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import lombok.Data;

@Data
public class Order {
    private String product;
    private int quantity;
    private BigDecimal price;
    private OffsetDateTime placedAt;
    private User customer;
}
