/*
 * Stand-in for the city picker library's city database: the small city list in
 * stubs/data/cities.tsv (name, province, city code, second-source area code or "-").
 */
package com.zaaach.citypicker.db;

import com.zaaach.citypicker.model.City;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CityHelper {
    private static List<City> cities;

    public static synchronized List<City> cities() {
        if (cities == null) {
            cities = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(Paths.get("stubs/data/cities.tsv"), StandardCharsets.UTF_8)) {
                    String[] f = line.split("\t");
                    cities.add(new City(f[0], f[1], f[2], f[3].equals("-") ? null : f[3]));
                }
            } catch (IOException e) {
                throw new IllegalStateException("city list not readable", e);
            }
        }
        return cities;
    }

    /** The city with the code, or null. */
    public static City getCity(String code) {
        for (City city : cities()) {
            if (city.getCode().equals(code))
                return city;
        }
        return null;
    }
}
