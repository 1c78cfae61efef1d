package com.belnelia.docstudioforpatient.ui.adapter;

/**
 * 症状字典列表的适配器类型。选择新症状页只声明了这个类型的字段，症状标签由 TagAdapter 显示
 */
public class SymptomDictionaryListAdapter {
}
