package com.solnoto.ytzh.bean;

/**
 * A row of the chick driver bill list. ChickenDriverBillActivity never adds one, so no field is
 * read yet.
 */
public class ChickenDBean {
}
