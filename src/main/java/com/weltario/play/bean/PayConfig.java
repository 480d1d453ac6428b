/*
 * Stores one payment record in the "payconfig" table through the @Table and @Column annotations,
 * with the String id as the only primary-key column. The class keeps whatever its setters receive:
 * ints blance and price, and strings gameExt, orderid, referenceId, oldReferenceId, serviceId and
 * ticket.
 */
package com.weltario.play.bean;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.annotation.Table;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, changing the field list changes the derived one and breaks
 * earlier serialized copies.
 */
@Table(name = "payconfig")
public class PayConfig implements Serializable {

    /**
     * blance and price are int columns that read 0 until set, so a stored 0 and a never-set value
     * look the same. Nothing here bounds them or rejects negatives.
     */
    @Column
    private int blance;
    @Column
    private String gameExt;
    /**
     * id is the primary key even though other columns are declared before it. Nothing in the class
     * assigns it, so it stays null until setId is called.
     */
    @Column(primaryKey = true)
    private String id;
    @Column
    private String oldReferenceId;
    @Column
    private String orderid;
    @Column
    private int price;
    /**
     * referenceId and oldReferenceId are independent strings; the class does not copy one into the
     * other.
     */
    @Column
    private String referenceId;
    @Column
    private String serviceId;
    @Column
    private String ticket;

    public int getBlance() {
        return blance;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getId() {
        return id;
    }

    public String getOldReferenceId() {
        return oldReferenceId;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPrice() {
        return price;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setBlance(int blance) {
        this.blance = blance;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOldReferenceId(String oldReferenceId) {
        this.oldReferenceId = oldReferenceId;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
