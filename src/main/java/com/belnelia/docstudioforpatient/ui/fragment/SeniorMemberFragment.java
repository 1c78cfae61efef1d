package com.belnelia.docstudioforpatient.ui.fragment;

/**
 * 会员购买页的“银级会员”页签，显示方式与基础会员页签相同(参数 "detailpath")
 */
public class SeniorMemberFragment extends RegularMembersFragment {
}
