/*
 * Stand-in for the city picker library's city database: the small city list in
 * stubs/data/cities.tsv (name, province, city code, second-source area code or "-").
 */
package com.zaaach.citypicker.db;

import com.zaaach.citypicker.b.a_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CityHelper {
    private static List<a_2> cities;

    public static synchronized List<a_2> cities() {
        if (cities == null) {
            cities = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(Paths.get("stubs/data/cities.tsv"), StandardCharsets.UTF_8)) {
                    String[] f = line.split("\t");
                    cities.add(new a_2(f[0], f[1], f[2], f[3].equals("-") ? null : f[3]));
                }
            } catch (IOException e) {
                throw new IllegalStateException("city list not readable", e);
            }
        }
        return cities;
    }

    /** The city with the code, or null. */
    public static a_2 b(String code) {
        for (a_2 city : cities()) {
            if (city.e().equals(code))
                return city;
        }
        return null;
    }
}
