/*
 * One lenient Gson instance shared by all callers; lenient parsing accepts JSON that strict mode
 * would reject.
 */
package com.belnelia.docstudioforpatient.http.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共用的 Gson，字段名即服务器的 JSON 键
 */
public class GsonTool {

    private static final Gson GSON = new GsonBuilder().setLenient().create();

    public static Gson getGson() {
        return GSON;
    }
}
