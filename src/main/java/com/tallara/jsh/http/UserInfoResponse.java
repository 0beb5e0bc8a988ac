package com.tallara.jsh.http;

import com.tallara.jsh.bean.UserInfo;

import org.xutils.http.annotation.HttpResponse;

/**
 * modelData is a single UserInfo, not a paged wrapper with a result list as in the goods
 * responses.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserInfoResponse {


//      id：id主键
//      spaceOid：所属企业
//      name：姓名
//      position：职务
//      feature：特征
//      appearance：外观
//      pic: 头像
//      account：帐号
//      password：密码
//      cellPhone：手机号码
//      mail：邮箱
//      area：所属地区
//      sex：性别
//      age：年龄
//      professional : 工种
//      experienceId : 工龄id
//      department : 部门
//      enterpirseFunction : 企业内职能
//      supplyMark : 供需标记
//      mainProductId : 主营分类id
//      enterpiseDetail：企业网址
//      identity : 认证
//      levelId : 等级id
//      remark : 备注
//      description : 描述
//      iconPic : 图标
//      appPic : app图标
//      status : 状态
//      nickName : 操作人
//      createTime : 创建时间
//      updateTime : 更新时间
//      isDefault : 是否默认
//      termOfValidity : 有限期
//      frequency : 频次
//      application : 应用权限
//      financialPermission : 财务权限
//      partnerId : 合作伙伴（账套id）
//      isDeleted : 是否删除
//      enterprise : 所属企业详情
    /**
     * code : 200
     * modelData : {"id":"8392b72ab28214f778cd28ed937ff6bc","spaceOid":"1","name":"1","position":"1","feature":"1","appearance":"1","pic":"1","account":"1","password":"1","cellPhone":"...","mail":"1","area":"1","sex":"1","age":"1","professional":"1","experienceId":"1","department":"1","enterpirseFunction":"1","supplyMark":"1","mainProductId":"1","enterpiseDetail":"1","identity":"1","levelId":"1","remark":"1","description":"1","iconPic":"1","appPic":"1","status":"1","nickName":"1","createTime":"1","updateTime":"1","isDefault":"1","termOfValidity":"1","frequency":"1","application":"1","financialPermission":"1","partnerId":"1","isDeleted":"1","enterprise":{"id":"1","shortName":"1","fullName":"1","inputCode":"1","seId":"1","enterpriseCode":"1","level":1,"businessLicence":"1","businessExtractedNumber":"1","organizationCode":"1","taxRegistration":"1","corporateRepresentative":"1","areaCode":"1","registrationAddress":"1","contactNumber":"1","bankName":"1","bankCardNumber":"1","businessScope":"1","mainProductTypes":"1","mainProductBrands":"1","mainHometown":"1","enterpriseIntroduction":"1","linkman":"1","faxNumber":"1","contactAddress":"1","postcode":"1","managerId":"1","salerId":"1","priceLevel":"1","taxRegistrationSheet":"1","businessLicensePhotos":"1","businessLicenseCopy":"1","taxRegistrationSheetCopy":"1","organizationCodeCopy":"1","combinedCopy":"1","bankCardCopy":"1","latitude":"1","longitude":"1","registrationLatitude":"1","registrationLongitude":"1","isChecked":"1","remark":"1","electronicContract":"1","createTime":"2017","sherrif":"1","sales":1,"token":"1","xLongitude":"1","yLatitude":"1","locAddress":"1","loginType":1,"isCheck":1,"appSign":"1","pic":"1","clear":"1","id":"1","enterpirseName":"1","enterpiseCode":"1","clientType":1}}
     */

    private int code;
    /**
     * No desc field is declared, so a desc key is ignored. The nested enterprise object in the
     * sample is read only if UserInfo has a matching field.
     */
    private UserInfo modelData;

    public int getCode() {
        return code;
    }

    /**
     * Null when the body has no modelData key, so check before reading fields. code is then still
     * 0 if that key was missing too.
     */
    public UserInfo getModelData() {
        return modelData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setModelData(UserInfo modelData) {
        this.modelData = modelData;
    }

    /**
     * Prints modelData through UserInfo's own toString, so whatever that includes goes into log
     * output.
     */
    @Override
    public String toString() {
        return "UserInfoResponse{" +
                "code=" + code +
                ", modelData=" + modelData +
                '}';
    }

}
