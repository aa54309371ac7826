/*
 * Holds one vehicle record from a query result and maps its JSON keys to fields through Gson's
 * SerializedName annotations, so a Gson instance can fill it from a response and write it back
 * out. Each property uses the same pattern: a chaining method that assigns the field and returns
 * this, a getter, and a void setter. All three touch one private field, with no checks or
 * conversion. Nested results such as the plan, tasks, comments and locations are held by
 * reference. equals, hashCode and toString each go through the same forty-four annotated fields in
 * the same order, and all three leave out the document and photo lists.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Java serialization writes every non-transient field, so each nested type and each concrete list
 * instance stored here must also be serializable, or writeObject throws NotSerializableException
 * at runtime. No serialVersionUID is declared, so the runtime derives one from the class
 * structure. Adding, removing or retyping a member changes that value, and bytes written before
 * the change then fail to deserialize with InvalidClassException. The implicit no-arg constructor
 * is what Gson uses to create instances before assigning fields.
 */
public class VehicleQueryResult implements Serializable {

    /**
     * Every field starts null, and Gson only assigns the keys present in the JSON, so any key
     * missing from a response leaves its field null. Callers must null-check every getter. The
     * Integer and Boolean wrappers throw NullPointerException if auto-unboxed while null, for
     * example in "int y = r.getModelYear();".
     */
    @SerializedName("id")
    private UUID id = null;

    /**
     * The annotation string, not the Java field name, fixes the JSON key. A field may be renamed
     * freely while the string stays the same. Changing the string changes which key is read and
     * written, and a mismatch with the server's key silently leaves the field null.
     */
    @SerializedName("vin")
    private String vin = null;

    @SerializedName("stockNumber")
    private String stockNumber = null;

    /**
     * Stored exactly as received; nothing here checks that the year is plausible or positive.
     */
    @SerializedName("modelYear")
    private Integer modelYear = null;

    @SerializedName("make")
    private String make = null;

    @SerializedName("model")
    private String model = null;

    @SerializedName("series")
    private String series = null;

    @SerializedName("seriesDetail")
    private String seriesDetail = null;

    @SerializedName("baseColor")
    private String baseColor = null;

    @SerializedName("color")
    private String color = null;

    /**
     * The reading and its unit in odometerUom are assigned independently and never converted here.
     * A value such as 42000 only has meaning together with the unit beside it, and either one can
     * be null while the other is set.
     */
    @SerializedName("odometer")
    private Integer odometer = null;

    @SerializedName("odometerUom")
    private DistanceUom odometerUom = null;

    /**
     * Held as whatever value Gson or a caller supplies; this class gives it no default and never
     * derives it from other fields such as sold or removedOn.
     */
    @SerializedName("disposition")
    private VehicleDisposition disposition = null;

    @SerializedName("inventoryType")
    private InventoryType inventoryType = null;

    /**
     * Every Date field stores and returns the same mutable instance it was given. Calling setTime
     * on a Date obtained from a getter changes this object, and with it the result of equals and
     * hashCode.
     */
    @SerializedName("expectedDate")
    private Date expectedDate = null;

    @SerializedName("arrivalDate")
    private Date arrivalDate = null;

    @SerializedName("source")
    private VehicleSource source = null;

    /**
     * Kept as a plain number from the response; nothing here computes it from arrivalDate or the
     * current date, so it can drift from those dates if they are changed locally.
     */
    @SerializedName("age")
    private Integer age = null;

    @SerializedName("dealerId")
    private UUID dealerId = null;

    @SerializedName("dealerName")
    private String dealerName = null;

    @SerializedName("reconStatus")
    private ReconStatus reconStatus = null;

    /**
     * This count is independent of the comments field. Setting one never updates the other, so the
     * two can disagree after local edits.
     */
    @SerializedName("commentCount")
    private Integer commentCount = null;

    /**
     * The three image URLs are plain strings. This class applies no fallback between them, so
     * choosing which one to show is left to the caller.
     */
    @SerializedName("heroImageUrl")
    private String heroImageUrl = null;

    @SerializedName("nonMarketingHeroImageUrl")
    private String nonMarketingHeroImageUrl = null;

    @SerializedName("appraisalHeroImageUrl")
    private String appraisalHeroImageUrl = null;

    @SerializedName("becameFlrOn")
    private Date becameFlrOn = null;

    @SerializedName("removedOn")
    private Date removedOn = null;

    @SerializedName("removedById")
    private UUID removedById = null;

    @SerializedName("removedByName")
    private String removedByName = null;

    /**
     * Only setArchived and isArchived read or write this field. No chaining method exists for it,
     * so a builder-style chain cannot set it and needs a separate setArchived call.
     */
    @SerializedName("archived")
    private Boolean archived = null;

    @SerializedName("vautoRemovedOn")
    private Date vautoRemovedOn = null;

    @SerializedName("excludedOn")
    private Date excludedOn = null;

    @SerializedName("excludedBy")
    private UUID excludedBy = null;

    @SerializedName("excludedByName")
    private String excludedByName = null;

    @SerializedName("reconPlanStartedOn")
    private Date reconPlanStartedOn = null;

    @SerializedName("progressStartedOn")
    private Date progressStartedOn = null;

    /**
     * As an Integer this holds at most 2,147,483,647 seconds, roughly 68 years. The value is
     * stored as received and is not recomputed from reconPlanStartedOn or progressStartedOn.
     */
    @SerializedName("secondsInReconPlan")
    private Integer secondsInReconPlan = null;

    @SerializedName("recall")
    private String recall = null;

    @SerializedName("sold")
    private Boolean sold = null;

    /**
     * The duration is kept as the raw string from the response and is never parsed here. The
     * annotation's example, P5DT12H, is ISO-8601 notation for 5 days and 12 hours. A caller can
     * turn it into a java.time.Duration with Duration.parse, which gives 5 × 24 + 12 = 132 hours.
     */
    @SerializedName("timeToPlanCreation")
    private String timeToPlanCreation = null;

    /**
     * This is the only collection with an add helper, addLocationsItem, which creates the list on
     * first use.
     */
    @SerializedName("locations")
    private List<VehicleLocationQueryResult> locations = null;

    @SerializedName("reconPlan")
    private ReconPlanQueryResult reconPlan = null;

    @SerializedName("tasks")
    private ReconTaskQueryResultListQueryResult tasks = null;

    @SerializedName("comments")
    private CommentQueryResultListQueryResult comments = null;

    /**
     * This field has no SerializedName, so its JSON key follows the naming policy of whichever
     * Gson instance is used. It is declared as a concrete ArrayList. equals, hashCode and toString
     * all skip it, so two results that differ only here compare equal.
     */
    private ArrayList<DocumentQueryResult> documentList = null;

    /**
     * Like documentList, this has no SerializedName and no chaining method, and equals, hashCode
     * and toString skip it. It changes only through setPhotoList or through Gson assigning it.
     */
    private ArrayList<VehicleImagesQueryResult> photoList = null;

    /**
     * Chaining methods such as this one assign and return this, so a result can be built in one
     * expression, for example "new VehicleQueryResult().id(someId).vin(someVin).make(someMake)".
     * The matching void setter performs the same assignment.
     */
    public VehicleQueryResult id(UUID id) {
        this.id = id;
        return this;
    }


    /**
     * ID of the vehicle
     *
     * @return id
     **/
    @ApiModelProperty(value = "ID of the vehicle")
    public UUID getId() {
        return id;
    }

    /**
     * Same assignment as the chaining id method but returns nothing; bean-style tools that look
     * for void setters use this form.
     */
    public void setId(UUID id) {
        this.id = id;
    }

    public VehicleQueryResult vin(String vin) {
        this.vin = vin;
        return this;
    }


    /**
     * VIN number of the vehicle
     *
     * @return vin
     **/
    @ApiModelProperty(value = "VIN number of the vehicle")
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public VehicleQueryResult stockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
        return this;
    }


    /**
     * Stock number of the vehicle
     *
     * @return stockNumber
     **/
    @ApiModelProperty(value = "Stock number of the vehicle")
    public String getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public VehicleQueryResult modelYear(Integer modelYear) {
        this.modelYear = modelYear;
        return this;
    }


    /**
     * Model year of the vehicle
     *
     * @return modelYear
     **/
    @ApiModelProperty(value = "Model year of the vehicle")
    public Integer getModelYear() {
        return modelYear;
    }

    public void setModelYear(Integer modelYear) {
        this.modelYear = modelYear;
    }

    public VehicleQueryResult make(String make) {
        this.make = make;
        return this;
    }


    /**
     * Make of the vehicle
     *
     * @return make
     **/
    @ApiModelProperty(value = "Make of the vehicle")
    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public VehicleQueryResult model(String model) {
        this.model = model;
        return this;
    }


    /**
     * Model of the vehicle
     *
     * @return model
     **/
    @ApiModelProperty(value = "Model of the vehicle")
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public VehicleQueryResult series(String series) {
        this.series = series;
        return this;
    }


    /**
     * Series of the vehicle
     *
     * @return series
     **/
    @ApiModelProperty(value = "Series of the vehicle")
    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public VehicleQueryResult seriesDetail(String seriesDetail) {
        this.seriesDetail = seriesDetail;
        return this;
    }


    /**
     * Additional details on the series of the vehicle
     *
     * @return seriesDetail
     **/
    @ApiModelProperty(value = "Additional details on the series of the vehicle")
    public String getSeriesDetail() {
        return seriesDetail;
    }

    public void setSeriesDetail(String seriesDetail) {
        this.seriesDetail = seriesDetail;
    }

    public VehicleQueryResult baseColor(String baseColor) {
        this.baseColor = baseColor;
        return this;
    }


    /**
     * Base color of the vehicle, i.e. Green
     *
     * @return baseColor
     **/
    @ApiModelProperty(value = "Base color of the vehicle, i.e. Green")
    public String getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(String baseColor) {
        this.baseColor = baseColor;
    }

    public VehicleQueryResult color(String color) {
        this.color = color;
        return this;
    }


    /**
     * Manufacturer named color of the vehicle, i.e. Jasmine Green Metallic
     *
     * @return color
     **/
    @ApiModelProperty(value = "Manufacturer named color of the vehicle, i.e. Jasmine Green Metallic")
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Accepts null and negative values alike; no validation takes place here.
     */
    public VehicleQueryResult odometer(Integer odometer) {
        this.odometer = odometer;
        return this;
    }


    /**
     * Odometer reading of the vehicle
     *
     * @return odometer
     **/
    @ApiModelProperty(value = "Odometer reading of the vehicle")
    public Integer getOdometer() {
        return odometer;
    }

    public void setOdometer(Integer odometer) {
        this.odometer = odometer;
    }

    /**
     * Stored without checking that a reading is present; the unit can be set while odometer stays
     * null.
     */
    public VehicleQueryResult odometerUom(DistanceUom odometerUom) {
        this.odometerUom = odometerUom;
        return this;
    }


    /**
     * Get odometerUom
     *
     * @return odometerUom
     **/
    @ApiModelProperty(value = "")
    public DistanceUom getOdometerUom() {
        return odometerUom;
    }

    public void setOdometerUom(DistanceUom odometerUom) {
        this.odometerUom = odometerUom;
    }

    public VehicleQueryResult disposition(VehicleDisposition disposition) {
        this.disposition = disposition;
        return this;
    }


    /**
     * Get disposition
     *
     * @return disposition
     **/
    @ApiModelProperty(value = "")
    public VehicleDisposition getDisposition() {
        return disposition;
    }

    public void setDisposition(VehicleDisposition disposition) {
        this.disposition = disposition;
    }

    public VehicleQueryResult inventoryType(InventoryType inventoryType) {
        this.inventoryType = inventoryType;
        return this;
    }


    /**
     * Get inventoryType
     *
     * @return inventoryType
     **/
    @ApiModelProperty(value = "")
    public InventoryType getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(InventoryType inventoryType) {
        this.inventoryType = inventoryType;
    }

    public VehicleQueryResult expectedDate(Date expectedDate) {
        this.expectedDate = expectedDate;
        return this;
    }


    /**
     * Expected date of vehicle arrival
     *
     * @return expectedDate
     **/
    @ApiModelProperty(value = "Expected date of vehicle arrival")
    public Date getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(Date expectedDate) {
        this.expectedDate = expectedDate;
    }

    public VehicleQueryResult arrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
        return this;
    }


    /**
     * Actual date of vehicle arrival
     *
     * @return arrivalDate
     **/
    @ApiModelProperty(value = "Actual date of vehicle arrival")
    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public VehicleQueryResult source(VehicleSource source) {
        this.source = source;
        return this;
    }


    /**
     * Get source
     *
     * @return source
     **/
    @ApiModelProperty(value = "")
    public VehicleSource getSource() {
        return source;
    }

    public void setSource(VehicleSource source) {
        this.source = source;
    }

    public VehicleQueryResult age(Integer age) {
        this.age = age;
        return this;
    }


    /**
     * Age of the vehicle in days
     *
     * @return age
     **/
    @ApiModelProperty(value = "Age of the vehicle in days")
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public VehicleQueryResult dealerId(UUID dealerId) {
        this.dealerId = dealerId;
        return this;
    }


    /**
     * ID of the vehicle's dealer
     *
     * @return dealerId
     **/
    @ApiModelProperty(value = "ID of the vehicle's dealer")
    public UUID getDealerId() {
        return dealerId;
    }

    public void setDealerId(UUID dealerId) {
        this.dealerId = dealerId;
    }

    public VehicleQueryResult dealerName(String dealerName) {
        this.dealerName = dealerName;
        return this;
    }


    /**
     * Name of the vehicle's dealer
     *
     * @return dealerName
     **/
    @ApiModelProperty(value = "Name of the vehicle's dealer")
    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    /**
     * Held by reference as given. Comparison and printing rely on the type's own equals and
     * toString.
     */
    public VehicleQueryResult reconStatus(ReconStatus reconStatus) {
        this.reconStatus = reconStatus;
        return this;
    }


    /**
     * Get reconStatus
     *
     * @return reconStatus
     **/
    @ApiModelProperty(value = "")
    public ReconStatus getReconStatus() {
        return reconStatus;
    }

    public void setReconStatus(ReconStatus reconStatus) {
        this.reconStatus = reconStatus;
    }

    /**
     * Assigning this does not add or remove anything in the comments object.
     */
    public VehicleQueryResult commentCount(Integer commentCount) {
        this.commentCount = commentCount;
        return this;
    }


    /**
     * Number of comments for the vehicle
     *
     * @return commentCount
     **/
    @ApiModelProperty(value = "Number of comments for the vehicle")
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public VehicleQueryResult heroImageUrl(String heroImageUrl) {
        this.heroImageUrl = heroImageUrl;
        return this;
    }


    /**
     * URL for the hero image of the vehicle
     *
     * @return heroImageUrl
     **/
    @ApiModelProperty(value = "URL for the hero image of the vehicle")
    public String getHeroImageUrl() {
        return heroImageUrl;
    }

    public void setHeroImageUrl(String heroImageUrl) {
        this.heroImageUrl = heroImageUrl;
    }

    public VehicleQueryResult nonMarketingHeroImageUrl(String nonMarketingHeroImageUrl) {
        this.nonMarketingHeroImageUrl = nonMarketingHeroImageUrl;
        return this;
    }


    /**
     * URL for the non marketing image of the vehicle, to be used as a fallback if
     * the HeroImageUrl is null or returns a 404
     *
     * @return nonMarketingHeroImageUrl
     **/
    @ApiModelProperty(value = "URL for the non marketing image of the vehicle, to be used as a fallback if  the HeroImageUrl is null or returns a 404")
    public String getNonMarketingHeroImageUrl() {
        return nonMarketingHeroImageUrl;
    }

    public void setNonMarketingHeroImageUrl(String nonMarketingHeroImageUrl) {
        this.nonMarketingHeroImageUrl = nonMarketingHeroImageUrl;
    }

    public VehicleQueryResult appraisalHeroImageUrl(String appraisalHeroImageUrl) {
        this.appraisalHeroImageUrl = appraisalHeroImageUrl;
        return this;
    }


    /**
     * URL for the hero appraisal image of the vehicle, to be used as a fallback
     * if  the NonMarketingHeroImage Url is null or returns a 404
     *
     * @return appraisalHeroImageUrl
     **/
    @ApiModelProperty(value = "URL for the hero appraisal image of the vehicle, to be used as a fallback if  the NonMarketingHeroImage Url is null or returns a 404")
    public String getAppraisalHeroImageUrl() {
        return appraisalHeroImageUrl;
    }

    public void setAppraisalHeroImageUrl(String appraisalHeroImageUrl) {
        this.appraisalHeroImageUrl = appraisalHeroImageUrl;
    }

    public VehicleQueryResult becameFlrOn(Date becameFlrOn) {
        this.becameFlrOn = becameFlrOn;
        return this;
    }


    /**
     * Timestamp for when the vehicle became Front-Line Ready
     *
     * @return becameFlrOn
     **/
    @ApiModelProperty(value = "Timestamp for when the vehicle became Front-Line Ready")
    public Date getBecameFlrOn() {
        return becameFlrOn;
    }

    public void setBecameFlrOn(Date becameFlrOn) {
        this.becameFlrOn = becameFlrOn;
    }

    /**
     * Setting removedOn leaves the archived flag untouched. The two are stored separately and can
     * disagree, for instance removedOn set while archived is false.
     */
    public VehicleQueryResult removedOn(Date removedOn) {
        this.removedOn = removedOn;
        return this;
    }


    /**
     * Whether this vehicle is considered archived in iRecon and when
     *
     * @return removedOn
     **/
    @ApiModelProperty(value = "Whether this vehicle is considered archived in iRecon and when")
    public Date getRemovedOn() {
        return removedOn;
    }

    public void setRemovedOn(Date removedOn) {
        this.removedOn = removedOn;
    }

    /**
     * The id and removedByName are set separately; nothing here checks that they describe the same
     * user or that both are present.
     */
    public VehicleQueryResult removedById(UUID removedById) {
        this.removedById = removedById;
        return this;
    }


    /**
     * UserId that archived the vehicle.
     * The ID is not returned if it belongs to the System User. 
     * So if this field returns a value, that means the vehicle's archive status is User Managed.
     * @return removedById
     **/
    @ApiModelProperty(value = "UserId that archived the vehicle. The ID is not returned if it belongs to the System User.  So if this field returns a value, that means the vehicle's archive status is User Managed.")
    public UUID getRemovedById() {
        return removedById;
    }

    public void setRemovedById(UUID removedById) {
        this.removedById = removedById;
    }

    public VehicleQueryResult removedByName(String removedByName) {
        this.removedByName = removedByName;
        return this;
    }


    /**
     * User Name that archived the vehicle.
     * The name is not returned if it belongs to the System User.
     *
     * @return removedByName
     **/
    @ApiModelProperty(value = "User Name that archived the vehicle. The name is not returned if it belongs to the System User.")
    public String getRemovedByName() {
        return removedByName;
    }

    public void setRemovedByName(String removedByName) {
        this.removedByName = removedByName;
    }


    /**
     * DEPRECATED: Archival status should now be based on the RemovedOn field
     *
     * @return archived
     **/
    @ApiModelProperty(value = "DEPRECATED: Archival status should now be based on the RemovedOn field")
    public Boolean isArchived() {
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public VehicleQueryResult vautoRemovedOn(Date vautoRemovedOn) {
        this.vautoRemovedOn = vautoRemovedOn;
        return this;
    }


    /**
     * Denotes when the vehicle was deleted from vAuto inventory
     *
     * @return vautoRemovedOn
     **/
    @ApiModelProperty(value = "Denotes when the vehicle was deleted from vAuto inventory")
    public Date getVautoRemovedOn() {
        return vautoRemovedOn;
    }

    public void setVautoRemovedOn(Date vautoRemovedOn) {
        this.vautoRemovedOn = vautoRemovedOn;
    }

    /**
     * excludedOn, excludedBy and excludedByName are three independent fields. Setting one does not
     * clear or fill the others.
     */
    public VehicleQueryResult excludedOn(Date excludedOn) {
        this.excludedOn = excludedOn;
        return this;
    }


    /**
     * Denotes when the vehicle was excluded from iRecon
     *
     * @return excludedOn
     **/
    @ApiModelProperty(value = "Denotes when the vehicle was excluded from iRecon")
    public Date getExcludedOn() {
        return excludedOn;
    }

    public void setExcludedOn(Date excludedOn) {
        this.excludedOn = excludedOn;
    }

    public VehicleQueryResult excludedBy(UUID excludedBy) {
        this.excludedBy = excludedBy;
        return this;
    }


    /**
     * UserId that excluded the vehicle.
     * The ID is not returned if it belongs to the System User.
     *
     * @return excludedBy
     **/
    @ApiModelProperty(value = "UserId that excluded the vehicle. The ID is not returned if it belongs to the System User.")
    public UUID getExcludedBy() {
        return excludedBy;
    }

    public void setExcludedBy(UUID excludedBy) {
        this.excludedBy = excludedBy;
    }

    public VehicleQueryResult excludedByName(String excludedByName) {
        this.excludedByName = excludedByName;
        return this;
    }


    /**
     * User Name that excluded the vehicle.
     * The name is not returned if it belongs to the System User.
     *
     * @return excludedByName
     **/
    @ApiModelProperty(value = "User Name that excluded the vehicle. The name is not returned if it belongs to the System User.")
    public String getExcludedByName() {
        return excludedByName;
    }

    public void setExcludedByName(String excludedByName) {
        this.excludedByName = excludedByName;
    }

    public VehicleQueryResult reconPlanStartedOn(Date reconPlanStartedOn) {
        this.reconPlanStartedOn = reconPlanStartedOn;
        return this;
    }


    /**
     * Denotes when the vehicle recon plan was started
     *
     * @return reconPlanStartedOn
     **/
    @ApiModelProperty(value = "Denotes when the vehicle recon plan was started")
    public Date getReconPlanStartedOn() {
        return reconPlanStartedOn;
    }

    public void setReconPlanStartedOn(Date reconPlanStartedOn) {
        this.reconPlanStartedOn = reconPlanStartedOn;
    }

    public VehicleQueryResult progressStartedOn(Date progressStartedOn) {
        this.progressStartedOn = progressStartedOn;
        return this;
    }


    /**
     * Denotes when progress was started on the recon plan
     *
     * @return progressStartedOn
     **/
    @ApiModelProperty(value = "Denotes when progress was started on the recon plan")
    public Date getProgressStartedOn() {
        return progressStartedOn;
    }

    public void setProgressStartedOn(Date progressStartedOn) {
        this.progressStartedOn = progressStartedOn;
    }

    public VehicleQueryResult secondsInReconPlan(Integer secondsInReconPlan) {
        this.secondsInReconPlan = secondsInReconPlan;
        return this;
    }


    /**
     * Number of seconds the recon plan has been in progress
     *
     * @return secondsInReconPlan
     **/
    @ApiModelProperty(value = "Number of seconds the recon plan has been in progress")
    public Integer getSecondsInReconPlan() {
        return secondsInReconPlan;
    }

    public void setSecondsInReconPlan(Integer secondsInReconPlan) {
        this.secondsInReconPlan = secondsInReconPlan;
    }

    public VehicleQueryResult recall(String recall) {
        this.recall = recall;
        return this;
    }


    /**
     * Any recalls associated with the vhiecle
     *
     * @return recall
     **/
    @ApiModelProperty(value = "Any recalls associated with the vhiecle")
    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    /**
     * As a Boolean this has three states: true, false, and null when the response had no sold key.
     * Code that treats null as false must do so explicitly.
     */
    public VehicleQueryResult sold(Boolean sold) {
        this.sold = sold;
        return this;
    }


    /**
     * Flag denoting whether the vehicle has been sold
     *
     * @return sold
     **/
    @ApiModelProperty(value = "Flag denoting whether the vehicle has been sold")
    public Boolean isSold() {
        return sold;
    }

    public void setSold(Boolean sold) {
        this.sold = sold;
    }

    public VehicleQueryResult timeToPlanCreation(String timeToPlanCreation) {
        this.timeToPlanCreation = timeToPlanCreation;
        return this;
    }


    /**
     * Time Period before a recon plan was created
     *
     * @return timeToPlanCreation
     **/
    @ApiModelProperty(example = "P5DT12H", value = "Time Period before a recon plan was created")
    public String getTimeToPlanCreation() {
        return timeToPlanCreation;
    }

    public void setTimeToPlanCreation(String timeToPlanCreation) {
        this.timeToPlanCreation = timeToPlanCreation;
    }

    /**
     * The caller's list is stored by reference, not copied. Later addLocationsItem calls append to
     * that same list, so the caller sees the new items. If an unmodifiable list was passed in,
     * addLocationsItem throws UnsupportedOperationException.
     */
    public VehicleQueryResult locations(List<VehicleLocationQueryResult> locations) {
        this.locations = locations;
        return this;
    }

    public VehicleQueryResult addLocationsItem(VehicleLocationQueryResult locationsItem) {
        // The list is created only on the first add, so a result that never receives locations
        // stays null rather than holding an empty list. For example, on a fresh object
        // addLocationsItem(a) then addLocationsItem(b) leaves [a, b]. A null item is accepted,
        // because ArrayList allows null elements.
        if (this.locations == null) {
            this.locations = new ArrayList<VehicleLocationQueryResult>();
        }
        this.locations.add(locationsItem);
        return this;
    }


    /**
     * Get locations
     *
     * @return locations
     **/
    @ApiModelProperty(value = "")
    public List<VehicleLocationQueryResult> getLocations() {
        // Returns the live list, or null if none was set or added; changes made through it alter
        // this object.
        return locations;
    }

    public void setLocations(List<VehicleLocationQueryResult> locations) {
        this.locations = locations;
    }

    /**
     * The plan object is stored by reference, so later changes to it show through this result and
     * affect equals and hashCode.
     */
    public VehicleQueryResult reconPlan(ReconPlanQueryResult reconPlan) {
        this.reconPlan = reconPlan;
        return this;
    }


    /**
     * Get reconPlan
     *
     * @return reconPlan
     **/
    @ApiModelProperty(value = "")
    public ReconPlanQueryResult getReconPlan() {
        return reconPlan;
    }

    public void setReconPlan(ReconPlanQueryResult reconPlan) {
        this.reconPlan = reconPlan;
    }

    /**
     * Tasks and comments are wrapper objects stored by reference, and this class never looks
     * inside them.
     */
    public VehicleQueryResult tasks(ReconTaskQueryResultListQueryResult tasks) {
        this.tasks = tasks;
        return this;
    }


    /**
     * Get tasks
     *
     * @return tasks
     **/
    @ApiModelProperty(value = "")
    public ReconTaskQueryResultListQueryResult getTasks() {
        return tasks;
    }

    public void setTasks(ReconTaskQueryResultListQueryResult tasks) {
        this.tasks = tasks;
    }

    public VehicleQueryResult comments(CommentQueryResultListQueryResult comments) {
        this.comments = comments;
        return this;
    }


    /**
     * Get comments
     *
     * @return comments
     **/
    @ApiModelProperty(value = "")
    public CommentQueryResultListQueryResult getComments() {
        return comments;
    }

    public void setComments(CommentQueryResultListQueryResult comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored ArrayList itself, or null until setDocumentList runs or Gson assigns it.
     */
    public ArrayList<DocumentQueryResult> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(ArrayList<DocumentQueryResult> documentList) {
        this.documentList = documentList;
    }

    public ArrayList<VehicleImagesQueryResult> getPhotoList() {
        return photoList;
    }

    /**
     * Replaces the reference outright; passing null clears the list.
     */
    public void setPhotoList(ArrayList<VehicleImagesQueryResult> photoList) {
        this.photoList = photoList;
    }

    /**
     * The identity check returns early for the same instance. The getClass comparison, rather than
     * instanceof, means an object of a subclass never equals a plain VehicleQueryResult, which
     * keeps equals symmetric across the hierarchy.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Each of the 44 annotated fields is compared with Objects.equals, which treats two nulls
        // as equal and otherwise defers to the field's own equals. The && chain stops at the first
        // mismatch. Lists match element by element in order, and Dates match on their millisecond
        // value.
        VehicleQueryResult vehicleQueryResult = (VehicleQueryResult) o;
        return Objects.equals(this.id, vehicleQueryResult.id) &&
                Objects.equals(this.vin, vehicleQueryResult.vin) &&
                Objects.equals(this.stockNumber, vehicleQueryResult.stockNumber) &&
                Objects.equals(this.modelYear, vehicleQueryResult.modelYear) &&
                Objects.equals(this.make, vehicleQueryResult.make) &&
                Objects.equals(this.model, vehicleQueryResult.model) &&
                Objects.equals(this.series, vehicleQueryResult.series) &&
                Objects.equals(this.seriesDetail, vehicleQueryResult.seriesDetail) &&
                Objects.equals(this.baseColor, vehicleQueryResult.baseColor) &&
                Objects.equals(this.color, vehicleQueryResult.color) &&
                Objects.equals(this.odometer, vehicleQueryResult.odometer) &&
                Objects.equals(this.odometerUom, vehicleQueryResult.odometerUom) &&
                Objects.equals(this.disposition, vehicleQueryResult.disposition) &&
                Objects.equals(this.inventoryType, vehicleQueryResult.inventoryType) &&
                Objects.equals(this.expectedDate, vehicleQueryResult.expectedDate) &&
                Objects.equals(this.arrivalDate, vehicleQueryResult.arrivalDate) &&
                Objects.equals(this.source, vehicleQueryResult.source) &&
                Objects.equals(this.age, vehicleQueryResult.age) &&
                Objects.equals(this.dealerId, vehicleQueryResult.dealerId) &&
                Objects.equals(this.dealerName, vehicleQueryResult.dealerName) &&
                Objects.equals(this.reconStatus, vehicleQueryResult.reconStatus) &&
                Objects.equals(this.commentCount, vehicleQueryResult.commentCount) &&
                Objects.equals(this.heroImageUrl, vehicleQueryResult.heroImageUrl) &&
                Objects.equals(this.nonMarketingHeroImageUrl, vehicleQueryResult.nonMarketingHeroImageUrl) &&
                Objects.equals(this.appraisalHeroImageUrl, vehicleQueryResult.appraisalHeroImageUrl) &&
                Objects.equals(this.becameFlrOn, vehicleQueryResult.becameFlrOn) &&
                Objects.equals(this.removedOn, vehicleQueryResult.removedOn) &&
                Objects.equals(this.removedById, vehicleQueryResult.removedById) &&
                Objects.equals(this.removedByName, vehicleQueryResult.removedByName) &&
                Objects.equals(this.archived, vehicleQueryResult.archived) &&
                Objects.equals(this.vautoRemovedOn, vehicleQueryResult.vautoRemovedOn) &&
                Objects.equals(this.excludedOn, vehicleQueryResult.excludedOn) &&
                Objects.equals(this.excludedBy, vehicleQueryResult.excludedBy) &&
                Objects.equals(this.excludedByName, vehicleQueryResult.excludedByName) &&
                Objects.equals(this.reconPlanStartedOn, vehicleQueryResult.reconPlanStartedOn) &&
                Objects.equals(this.progressStartedOn, vehicleQueryResult.progressStartedOn) &&
                Objects.equals(this.secondsInReconPlan, vehicleQueryResult.secondsInReconPlan) &&
                Objects.equals(this.recall, vehicleQueryResult.recall) &&
                Objects.equals(this.sold, vehicleQueryResult.sold) &&
                Objects.equals(this.timeToPlanCreation, vehicleQueryResult.timeToPlanCreation) &&
                Objects.equals(this.locations, vehicleQueryResult.locations) &&
                Objects.equals(this.reconPlan, vehicleQueryResult.reconPlan) &&
                Objects.equals(this.tasks, vehicleQueryResult.tasks) &&
                Objects.equals(this.comments, vehicleQueryResult.comments);
    }

    /**
     * Uses exactly the fields equals compares, so equal objects produce equal hashes. Objects.hash
     * counts a null field as 0. Because Dates and lists are mutable and shared, changing one after
     * putting this object in a HashSet or HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, vin, stockNumber, modelYear, make, model, series, seriesDetail, baseColor, color, odometer, odometerUom, disposition, inventoryType, expectedDate, arrivalDate, source, age, dealerId, dealerName, reconStatus, commentCount, heroImageUrl, nonMarketingHeroImageUrl, appraisalHeroImageUrl, becameFlrOn, removedOn, removedById, removedByName, archived, vautoRemovedOn, excludedOn, excludedBy, excludedByName, reconPlanStartedOn, progressStartedOn, secondsInReconPlan, recall, sold, timeToPlanCreation, locations, reconPlan, tasks, comments);
    }


    @Override
    public String toString() {
        // The result is a header line, one "    name: value" line per field in declaration order,
        // and a closing brace. Every value passes through toIndentedString, so null fields print
        // as null rather than failing.
        StringBuilder sb = new StringBuilder();
        sb.append("class VehicleQueryResult {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    vin: ").append(toIndentedString(vin)).append("\n");
        sb.append("    stockNumber: ").append(toIndentedString(stockNumber)).append("\n");
        sb.append("    modelYear: ").append(toIndentedString(modelYear)).append("\n");
        sb.append("    make: ").append(toIndentedString(make)).append("\n");
        sb.append("    model: ").append(toIndentedString(model)).append("\n");
        sb.append("    series: ").append(toIndentedString(series)).append("\n");
        sb.append("    seriesDetail: ").append(toIndentedString(seriesDetail)).append("\n");
        sb.append("    baseColor: ").append(toIndentedString(baseColor)).append("\n");
        sb.append("    color: ").append(toIndentedString(color)).append("\n");
        sb.append("    odometer: ").append(toIndentedString(odometer)).append("\n");
        sb.append("    odometerUom: ").append(toIndentedString(odometerUom)).append("\n");
        sb.append("    disposition: ").append(toIndentedString(disposition)).append("\n");
        sb.append("    inventoryType: ").append(toIndentedString(inventoryType)).append("\n");
        sb.append("    expectedDate: ").append(toIndentedString(expectedDate)).append("\n");
        sb.append("    arrivalDate: ").append(toIndentedString(arrivalDate)).append("\n");
        sb.append("    source: ").append(toIndentedString(source)).append("\n");
        sb.append("    age: ").append(toIndentedString(age)).append("\n");
        sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
        sb.append("    dealerName: ").append(toIndentedString(dealerName)).append("\n");
        sb.append("    reconStatus: ").append(toIndentedString(reconStatus)).append("\n");
        sb.append("    commentCount: ").append(toIndentedString(commentCount)).append("\n");
        sb.append("    heroImageUrl: ").append(toIndentedString(heroImageUrl)).append("\n");
        sb.append("    nonMarketingHeroImageUrl: ").append(toIndentedString(nonMarketingHeroImageUrl)).append("\n");
        sb.append("    appraisalHeroImageUrl: ").append(toIndentedString(appraisalHeroImageUrl)).append("\n");
        sb.append("    becameFlrOn: ").append(toIndentedString(becameFlrOn)).append("\n");
        sb.append("    removedOn: ").append(toIndentedString(removedOn)).append("\n");
        sb.append("    removedById: ").append(toIndentedString(removedById)).append("\n");
        sb.append("    removedByName: ").append(toIndentedString(removedByName)).append("\n");
        sb.append("    archived: ").append(toIndentedString(archived)).append("\n");
        sb.append("    vautoRemovedOn: ").append(toIndentedString(vautoRemovedOn)).append("\n");
        sb.append("    excludedOn: ").append(toIndentedString(excludedOn)).append("\n");
        sb.append("    excludedBy: ").append(toIndentedString(excludedBy)).append("\n");
        sb.append("    excludedByName: ").append(toIndentedString(excludedByName)).append("\n");
        sb.append("    reconPlanStartedOn: ").append(toIndentedString(reconPlanStartedOn)).append("\n");
        sb.append("    progressStartedOn: ").append(toIndentedString(progressStartedOn)).append("\n");
        sb.append("    secondsInReconPlan: ").append(toIndentedString(secondsInReconPlan)).append("\n");
        sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
        sb.append("    sold: ").append(toIndentedString(sold)).append("\n");
        sb.append("    timeToPlanCreation: ").append(toIndentedString(timeToPlanCreation)).append("\n");
        // Multi-line values such as a list of nested results are re-indented here. A list prints
        // as "[first, second]", and any line breaks inside an element's text gain four extra
        // spaces.
        sb.append("    locations: ").append(toIndentedString(locations)).append("\n");
        sb.append("    reconPlan: ").append(toIndentedString(reconPlan)).append("\n");
        sb.append("    tasks: ").append(toIndentedString(tasks)).append("\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        // The closing brace ends without a newline. When this object's text is nested inside a
        // parent's toString, the parent's re-indentation therefore adds no trailing indented blank
        // line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Returning the literal "null" avoids calling toString on a null reference, which would
        // throw NullPointerException.
        if (o == null) {
            return "null";
        }
        // Only the first line keeps its original position, because it follows "name: " on the same
        // line. For example, nested text "class X {\n    a: 1\n}" becomes "class X {\n        a:
        // 1\n    }", so inner fields sit at eight spaces and the closing brace lines up under the
        // parent's field name. Only "\n" is matched, so a "\r\n" line break keeps its "\r" before
        // the added spaces.
        return o.toString().replace("\n", "\n    ");
    }

}
