/*
 * Holds the server paths the app uses for remote calls, as public static String fields grouped by
 * feature: DayProduct, chick transport logs, ToFoodFactory transport logs, breed and hatch report
 * statistics, weighing, password change and chicken catching logs. Most groups pair an operation
 * path, shaped /MainSystem/<module>/Rpcs/<Rpc>/<Method>, with paths that the existing comments
 * describe as the objects the operation takes or returns. Those object paths sit under BO, Rpcs or
 * RpcObjects folders. Every value begins with /MainSystem/ and has no scheme or host. The fields
 * are not final, so an assignment anywhere changes the value every later reader sees.
 */
package com.solnoto.ytzh.home;

public class RpcUrl {
    /**
     * Per the comments on the next two fields, this query takes a RpcQueryObj and returns
     * DayProduct objects. The SortExpression path two fields down sits beside them.
     */
    public static String DayProductRpc_Query = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/Query";//周报信息rpc
    public static String DayProductRpc_Query_canshu = "/MainSystem/B3UnitedInfos/Rpcs/RpcQueryObj";//周报信息rpc接口的入参对象
    /**
     * The same DayProduct BO string is also held by DayProductRpc_Insert_canshufanhui,
     * DayProductRpc_Update_canshu_fanhui, LoadOrCreateEditingDayProduct_fanhui and
     * DayProductRpc_check_canshu_fanhui. They are separate fields, so reassigning one leaves the
     * others unchanged.
     */
    public static String DayProductRpc_Query_fanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct";//周报信息rpc接口的返回参数
    public static String DayProductRpc_Query_order = "/MainSystem/B3UnitedInfos/Rpcs/SortExpression";
    public static String DayProductRpc_New = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/New";//周报信息新增
    /**
     * Per the next field's comment, Insert uses DayProduct both as its input and as its result.
     */
    public static String DayProductRpc_Insert = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/Insert";
    public static String DayProductRpc_Insert_canshufanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct";//周报新增rpc接口的入参/返回参数
    /**
     * This DayProduct_Detail string is identical to DetailListView_fanhui further down.
     */
    public static String DayProductRpc_Insert_detail = "/MainSystem/B3PoultryBreed/BO/DayProduct_Detail";//周报明细新增
    public static String DayProductRpc_Load = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/Load";//加载周报信息
    public static String DayProductRpc_Update = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/Update";//修改周报信息
    public static String DayProductRpc_Update_canshu_fanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct";//周报信息修改rpc入参/返回参数
    /**
     * Unlike the DayProduct paths, this one lives in the System module under UIRpcs. Per the next
     * field's comment, it returns StrPair objects.
     */
    public static String GetChoiceBoxWords = "/MainSystem/System/UIRpcs/GetChoiceBoxWords";
    public static String GetChoiceBoxWords_fanhui = "/MainSystem/sbin/StrPair";//接口返回值
    /**
     * The field name drops the DayProductRpc prefix, but the path is still under DayProductRpc.
     */
    public static String LoadOrCreateEditingDayProduct = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/LoadOrCreateEditingDayProduct";//LoadOrCreateEditingRpc
    public static String LoadOrCreateEditingDayProduct_fanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct";
    public static String MobileAppSchemaRpc_Load = "/MainSystem/B3_ZhongHui/Rpcs/MobileAppSchemaRpc/Load";//体况能力rpc
    public static String MobileAppSchemaRpc_Load_fanhui = "/MainSystem/B3_ZhongHui/BO/MobileAppSchema";
    /**
     * The field name ends in lower-case check while the path segment is Check; only the string
     * value holds the path.
     */
    public static String DayProductRpc_check = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/Check";//check周报信息
    public static String DayProductRpc_check_canshu_fanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct";//check周报rpc接口的入参/返回参数
    /**
     * GetActive's input path is the same RpcQueryObj string as DayProductRpc_Query_canshu, held in
     * its own field. LeaveHatchery and ArriveBreedFactory are, per their comments, the two status
     * updates of a chick transport record.
     */
    public static String ChickTransportLogRpc_getactive = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/GetActive";//获取出雏运输记录信息
    public static String ChickTransportLogRpc_canshu = "/MainSystem/B3UnitedInfos/Rpcs/RpcQueryObj";//出雏运输记录rpc的入参对象
    public static String ChickTransportLogRpc_fanhui = "/MainSystem/B3_ZhongHui/BO/ChickTransportLog";//出雏运输记录rpc返回参数
    public static String ChickTransportLogRpc_LeaveHatchery = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/LeaveHatchery";//更新出雏运输离开孵化场状态
    public static String ChickTransportLogRpc_ArriveBreedFactory = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/ArriveBreedFactory";//更新出雏运输到达养殖场状态
    public static String ChickTransportLogRpc_Query = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/Query";//查询出雏运输记录
    public static String ChickTransportLogRpc_Load = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/Load";//加载

    /**
     * All of this group's state-change paths share one ToFoodFactoryTransportLog object path. They
     * are EnterBreedFactory, LeaveBreedFactory, LeaveBreedFactoryNoEnter, ArriveUnloadingPoint,
     * ArriveFoodFactory and Close.
     */
    public static String ToFoodFactoryTransportLogRpc_getactive = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/GetActive";//场间运输rpc接口/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/GetActive
    public static String ToFoodFactoryTransportLogRpc_fanhui = "/MainSystem/B3_ZhongHui/BO/ToFoodFactoryTransportLog";
    public static String ToFoodFactoryTransportLogRpc_Query = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/Query";//查询场间运输信息
    public static String ToFoodFactoryTransportLogRpc_Load = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/Load";//加载单个运输信息
    public static String ToFoodFactoryTransportLogRpc_Close = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/Close";//关闭运输信息
    public static String ToFoodFactoryTransportLogRpc_EnterBreedFactory = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/EnterBreedFactory";//场间运输进入养殖场
    public static String ToFoodFactoryTransportLogRpc_LeaveBreedFactory = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/LeaveBreedFactory";//场间运输离开养殖场
    public static String ToFoodFactoryTransportLogRpc_ArriveFoodFactory = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/ArriveFoodFactory";//场间运输回到加工厂
    public static String ToFoodFactoryTransportLogRpc_ArriveUnloadingPoint = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/ArriveUnloadingPoint";//到达卸车台
    /**
     * This path is distinct from LeaveBreedFactory and, per its comment, covers leaving without
     * having entered.
     */
    public static String ToFoodFactoryTransportLogRpc_LeaveBreedFactoryNoEnter = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/LeaveBreedFactoryNoEnter";//未进入养殖场直接离开

    /**
     * In this BreedReportRpc group, the result paths sit under Rpcs rather than BO. Each operation
     * has its own result path: CountInfo, AreaCountInfo, BreedFactoryDetails and
     * QueryBreedPlanFactoryInfo.
     */
    public static String BreedReportRpcCountInfo = "/MainSystem/B3_ZhongHui/Rpcs/BreedReportRpc/CountInfo";//养殖场汇报情况统计Rpc接口/B3_ZhongHui/Rpcs/BreedReportRpc/CountInfo
    public static String BreedReportRpcCountInfo_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BreedFactoryCountInfo";//养殖场返回值
    public static String BreedReportRpcAreaCountInfo = "/MainSystem/B3_ZhongHui/Rpcs/BreedReportRpc/AreaCountInfo";//养殖场地区统计Rpc接口/B3_ZhongHui/Rpcs/BreedReportRpc/AreaCountInfo
    public static String BreedReportRpcAreaCountInfo_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BreedFactoryAreaCountInfo";//养殖场地区统计返回
    public static String BreedFactoryDetails = "/MainSystem/B3_ZhongHui/Rpcs/BreedReportRpc/BreedFactoryDetails";
    public static String BreedFactoryDetails_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BreedFactoryInfo";
    public static String QueryBreedPlanFactoryInfo = "/MainSystem/B3_ZhongHui/Rpcs/BreedReportRpc/QueryBreedPlanFactoryInfo";
    public static String QueryBreedPlanFactoryInfo_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BreedPlanFactoryInfoDayGroup";

    /**
     * The result type comes from the B3ProduceUnitedInfos module, not B3_ZhongHui.
     */
    public static String GetAllWeatherAreas = "/MainSystem/B3_ZhongHui/Rpcs/DayProductReportRpc/GetAllWeatherAreas";
    public static String GetAllWeatherAreas_fanhui = "/MainSystem/B3ProduceUnitedInfos/BO/WeatherArea";

    /**
     * Two object paths follow: a report info type and its _Detail type.
     */
    public static String BreedFactoryReportListView = "/MainSystem/B3_ZhongHui/Rpcs/DayProductReportRpc/BreedFactoryReportListView";
    public static String BreedFactoryReportListView_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BreedFactoryReportInfo";
    public static String BreedFactoryReportListView_detail = "/MainSystem/B3_ZhongHui/Rpcs/BreedFactoryReportInfo_Detail";

    /**
     * Two result-type fields follow, one under BO and one under Rpcs.
     */
    public static String DetailListView = "/MainSystem/B3_ZhongHui/Rpcs/DayProductReportRpc/DetailListView";
    public static String DetailListView_fanhui = "/MainSystem/B3PoultryBreed/BO/DayProduct_Detail";
    public static String DetailListView_fanhui2 = "/MainSystem/B3_ZhongHui/Rpcs/DetailListViewInfo";

    public static String HouseView = "/MainSystem/B3_ZhongHui/Rpcs/DayProductReportRpc/HouseView";

    /**
     * HouseTypeCount, the BreedFactoryCountView0 to 2 paths, BatchTotalCount1 and 2,
     * HouseTotalInfoCount1 and 2, and HouseView1 all belong to HatchReportRpc.
     */
    public static String HouseTypeCount = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/HouseTypeCount";
    public static String HouseTypeCount_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HouseStatusCountInfo";

    /**
     * Views 0, 1 and 2 are separate operations, and each has its own result path with the matching
     * digit.
     */
    public static String BreedFactoryCountView0 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/BreedFactoryCountView0";
    public static String BreedFactoryCountView0_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HouseStatusBreedFactoryCountView0Info";

    public static String BreedFactoryCountView1 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/BreedFactoryCountView1";
    public static String BreedFactoryCountView1_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HouseStatusBreedFactoryCountView1Info";

    public static String BreedFactoryCountView2 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/BreedFactoryCountView2";
    public static String BreedFactoryCountView2_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HouseStatusBreedFactoryCountView2Info";

    /**
     * The weigh paths are in the B3PoultryBreed module. The field prefix is WeightAppList while
     * the path uses WeighRpc, and the search object sits under RpcObjects rather than BO.
     */
    public static String WeightAppList = "/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/AppList";
    public static String WeightAppList_canshu = "/MainSystem/B3PoultryBreed/Rpcs/RpcObjects/WeighSearchObj";
    public static String WeightAppList_fanhui = "/MainSystem/B3PoultryBreed/BO/Weigh";
    /**
     * The load, update and check fields use lower-case suffixes, while their path segments are
     * capitalised.
     */
    public static String WeighRpc_load = "/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Load";
    public static String WeighRpc_update = "/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Update";
    public static String WeighRpc_check = "/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Check";
    public static String BatchTotalCount1 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/BatchTotalCount1";
    public static String BatchTotalCount1_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/BatchTotalInfoGroup";

    /**
     * Only BatchTotalCount1 has a paired result field in this class.
     */
    public static String BatchTotalCount2 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/BatchTotalCount2";

    public static String HouseTotalInfoCount1 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/HouseTotalInfoCount1";
    public static String HouseTotalInfoCount1_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HouseTotalInfo";

    public static String HouseTotalInfoCount2 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/HouseTotalInfoCount2";

    public static String HouseView1 = "/MainSystem/B3_ZhongHui/Rpcs/HatchReportRpc/HouseView1";

    /**
     * This path belongs to HatchDayReportRpc, a separate Rpc from HatchReportRpc above.
     */
    public static String QueryHatchingStoreDetails = "/MainSystem/B3_ZhongHui/Rpcs/HatchDayReportRpc/QueryHatchingStoreDetails";
    public static String QueryHatchingStoreDetails_fanhui = "/MainSystem/B3_ZhongHui/Rpcs/HatchDayInfo";

    /**
     * The module segment here is MainSystem and the Rpc is UserRpc, unlike the B3 modules used
     * elsewhere.
     */
    public static String ChangePassword = "/MainSystem/MainSystem/Rpcs/UserRpc/ChangePassword";//修改密码

    /**
     * Per its comment, Insert returns a CatchChickenLog; the Query field below has no result field
     * of its own.
     */
    public static String CatchChickenInsert = "/MainSystem/B3_ZhongHui/Rpcs/CatchChickenLogRpc/Insert";//雇员抓鸡信息录入
    public static String CatchChickenInsert_fanhui = "/MainSystem/B3_ZhongHui/BO/CatchChickenLog";//雇员抓鸡信息录入返回值

    public static String CatchChickenQuery = "/MainSystem/B3_ZhongHui/Rpcs/CatchChickenLogRpc/Query";//雇员抓鸡信息查询
}
