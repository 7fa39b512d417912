package com.solnoto.ytzh.bean;

/**
 * A row of a report's fixed left column: the row's id and the text shown (house name or row
 * number).
 */
public class ReportString extends BreedBean {

    public ReportString(long id, String text) {
        setId(id);
        setName(text);
    }
}
