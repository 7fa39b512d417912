package com.solnoto.ytzh.bean;

import java.util.List;

/**
 * Gson target of the user's app schema (the "Content" of MobileAppSchemaRpc/Load), e.g.
 * {"Homepage":{"Type":"0","Functions":["003"]},"Work":{"Functions":["001"]}}. The field names are
 * the JSON keys.
 */
public class MobileBean {
    private Part Homepage;
    private Part Work;

    public Part getHomepage() {
        return Homepage;
    }

    public Part getWork() {
        return Work;
    }

    /**
     * One part of the app: the function codes it shows and, for the home page, its type.
     */
    public static class Part {
        private String Type;
        private List<String> Functions;

        public String getType() {
            return Type;
        }

        public List<String> getFunctions() {
            return Functions;
        }
    }
}
