/*
 * A Jackson-mapped user. Its birthday is read and written as day.month.year text through the
 * accessor pair, its tags are exposed only through a getter, and @JsonIgnore keeps its password
 * out of JSON.
 */
package com.example;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import java.time.LocalDate;
import java.util.List;

public class User {
    public long id;
    public String name;
    @JsonFormat(pattern = "dd.MM.yyyy")
    private LocalDate birthday;
    private List<String> tags;
    @JsonIgnore
    public String password;

    public LocalDate getBirthday() { return birthday; }

    public void setBirthday(LocalDate birthday) { this.birthday = birthday; }

    public List<String> getTags() { return tags; }
}
