/*
 * Carries three public message extension fields, read and written directly without accessors.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * HXExt环信消息扩展字段实体类
 *
 */

public class HXExt {
     public String DATA;         //扩展数据
     public String CONDITION_ID; //推送条件ID
     public int FLAG;           //消息标识
}
