/*
 * Holds one vehicle record as a plain data object that Gson turns to and from JSON, with each
 * field bound to a JSON key by its SerializedName annotation. Callers fill it either through the
 * chaining methods, which set a field and return the same object, or through the void setters.
 * They read it back through getters that Swagger annotations describe. No field has a default
 * other than null and nothing is checked on the way in, so any mix of set and unset fields can
 * exist. Equality, hashing and a readable multi-line dump all cover the same thirty fields, and
 * the nested appraisal is compared and printed through its own methods.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * Mutable and unsynchronized: every setter writes straight to a field, so an instance shared
 * between threads needs outside locking.
 */
public class VehicleDto {

  /**
   * Each SerializedName value here matches the Java field name. Renaming a field keeps its JSON
   * key only as long as the annotation string is left as it is, and changing the string changes
   * the JSON format.
   */
  @SerializedName("vautoId")
  private UUID vautoId = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  @SerializedName("vin")
  private String vin = null;

  @SerializedName("stockNumber")
  private String stockNumber = null;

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
   * Held as a bare number whose unit lives in odometerUom below, so a reading such as 12000 means
   * nothing without checking that field too.
   */
  @SerializedName("odometer")
  private Integer odometer = null;

  /**
   * Pairs with odometer, but setting one neither sets nor clears the other. A caller that changes
   * the reading should set the unit in the same step.
   */
  @SerializedName("odometerUom")
  private DistanceUom odometerUom = null;

  @SerializedName("disposition")
  private VehicleDisposition disposition = null;

  @SerializedName("inventoryType")
  private InventoryType inventoryType = null;

  /**
   * The date fields hold java.util.Date objects, which are mutable. The getters hand back the
   * stored object itself, so a caller that changes it changes this record too.
   */
  @SerializedName("inventoryDate")
  private Date inventoryDate = null;

  @SerializedName("expectedDate")
  private Date expectedDate = null;

  @SerializedName("arrivalDate")
  private Date arrivalDate = null;

  @SerializedName("source")
  private VehicleSource source = null;

  /**
   * Still takes part in equals and hashCode, so two records identical except for this timestamp
   * compare unequal and hash apart.
   */
  @SerializedName("lastModified")
  private Date lastModified = null;

  @SerializedName("vautoRemovedOn")
  private Date vautoRemovedOn = null;

  /**
   * Boxed, so it has three states: true, false, or null when the JSON left the key out or nothing
   * set it.
   */
  @SerializedName("sold")
  private Boolean sold = null;

  /**
   * Compared in equals through Double.equals, which treats two NaN values as equal and 0.0 and
   * -0.0 as different, unlike the == operator.
   */
  @SerializedName("salePrice")
  private Double salePrice = null;

  @SerializedName("salespersonFirstName")
  private String salespersonFirstName = null;

  @SerializedName("salespersonLastName")
  private String salespersonLastName = null;

  @SerializedName("recall")
  private String recall = null;

  @SerializedName("stopSale")
  private Boolean stopSale = null;

  @SerializedName("vautoImageSetId")
  private UUID vautoImageSetId = null;

  @SerializedName("vautoNonMarketingImageSetId")
  private UUID vautoNonMarketingImageSetId = null;

  /**
   * Kept by reference: the chaining method and the setter store the given instance, so later
   * changes to it show through this record. equals, hashCode and toString defer to AppraisalDto's
   * own versions.
   */
  @SerializedName("appraisal")
  private AppraisalDto appraisal = null;

  /**
   * Chaining form of setVautoId: stores the value, null included, and returns this, so calls like
   * new VehicleDto().vautoId(a).dealerId(b) build a record in one expression. Every field below
   * has the same pair of chaining method and plain setter.
   */
  public VehicleDto vautoId(UUID vautoId) {
    this.vautoId = vautoId;
    return this;
  }

   /**
   * Get vautoId
   * @return vautoId
  **/
  @ApiModelProperty(value = "")
  public UUID getVautoId() {
    return vautoId;
  }

  /**
   * Does the same store as the chaining method but returns nothing, matching the JavaBeans setter
   * shape that bean-based tools look for.
   */
  public void setVautoId(UUID vautoId) {
    this.vautoId = vautoId;
  }

  public VehicleDto dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

   /**
   * Get dealerId
   * @return dealerId
  **/
  @ApiModelProperty(value = "")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }

  public VehicleDto vin(String vin) {
    this.vin = vin;
    return this;
  }

   /**
   * Get vin
   * @return vin
  **/
  @ApiModelProperty(value = "")
  public String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public VehicleDto stockNumber(String stockNumber) {
    this.stockNumber = stockNumber;
    return this;
  }

   /**
   * Get stockNumber
   * @return stockNumber
  **/
  @ApiModelProperty(value = "")
  public String getStockNumber() {
    return stockNumber;
  }

  public void setStockNumber(String stockNumber) {
    this.stockNumber = stockNumber;
  }

  public VehicleDto modelYear(Integer modelYear) {
    this.modelYear = modelYear;
    return this;
  }

   /**
   * Get modelYear
   * @return modelYear
  **/
  @ApiModelProperty(value = "")
  public Integer getModelYear() {
    return modelYear;
  }

  public void setModelYear(Integer modelYear) {
    this.modelYear = modelYear;
  }

  public VehicleDto make(String make) {
    this.make = make;
    return this;
  }

   /**
   * Get make
   * @return make
  **/
  @ApiModelProperty(value = "")
  public String getMake() {
    return make;
  }

  public void setMake(String make) {
    this.make = make;
  }

  public VehicleDto model(String model) {
    this.model = model;
    return this;
  }

   /**
   * Get model
   * @return model
  **/
  @ApiModelProperty(value = "")
  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public VehicleDto series(String series) {
    this.series = series;
    return this;
  }

   /**
   * Get series
   * @return series
  **/
  @ApiModelProperty(value = "")
  public String getSeries() {
    return series;
  }

  public void setSeries(String series) {
    this.series = series;
  }

  public VehicleDto seriesDetail(String seriesDetail) {
    this.seriesDetail = seriesDetail;
    return this;
  }

   /**
   * Get seriesDetail
   * @return seriesDetail
  **/
  @ApiModelProperty(value = "")
  public String getSeriesDetail() {
    return seriesDetail;
  }

  public void setSeriesDetail(String seriesDetail) {
    this.seriesDetail = seriesDetail;
  }

  public VehicleDto baseColor(String baseColor) {
    this.baseColor = baseColor;
    return this;
  }

   /**
   * Get baseColor
   * @return baseColor
  **/
  @ApiModelProperty(value = "")
  public String getBaseColor() {
    return baseColor;
  }

  public void setBaseColor(String baseColor) {
    this.baseColor = baseColor;
  }

  public VehicleDto color(String color) {
    this.color = color;
    return this;
  }

   /**
   * Get color
   * @return color
  **/
  @ApiModelProperty(value = "")
  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public VehicleDto odometer(Integer odometer) {
    this.odometer = odometer;
    return this;
  }

   /**
   * Get odometer
   * @return odometer
  **/
  @ApiModelProperty(value = "")
  public Integer getOdometer() {
    return odometer;
  }

  public void setOdometer(Integer odometer) {
    this.odometer = odometer;
  }

  public VehicleDto odometerUom(DistanceUom odometerUom) {
    this.odometerUom = odometerUom;
    return this;
  }

   /**
   * Get odometerUom
   * @return odometerUom
  **/
  @ApiModelProperty(value = "")
  public DistanceUom getOdometerUom() {
    return odometerUom;
  }

  public void setOdometerUom(DistanceUom odometerUom) {
    this.odometerUom = odometerUom;
  }

  public VehicleDto disposition(VehicleDisposition disposition) {
    this.disposition = disposition;
    return this;
  }

   /**
   * Get disposition
   * @return disposition
  **/
  @ApiModelProperty(value = "")
  public VehicleDisposition getDisposition() {
    return disposition;
  }

  public void setDisposition(VehicleDisposition disposition) {
    this.disposition = disposition;
  }

  public VehicleDto inventoryType(InventoryType inventoryType) {
    this.inventoryType = inventoryType;
    return this;
  }

   /**
   * Get inventoryType
   * @return inventoryType
  **/
  @ApiModelProperty(value = "")
  public InventoryType getInventoryType() {
    return inventoryType;
  }

  public void setInventoryType(InventoryType inventoryType) {
    this.inventoryType = inventoryType;
  }

  public VehicleDto inventoryDate(Date inventoryDate) {
    this.inventoryDate = inventoryDate;
    return this;
  }

   /**
   * Get inventoryDate
   * @return inventoryDate
  **/
  @ApiModelProperty(value = "")
  public Date getInventoryDate() {
    // Returns the stored Date rather than a copy. Mutating it after this object has gone into a
    // hash-based set or map changes its hash code and can make the entry impossible to find.
    return inventoryDate;
  }

  public void setInventoryDate(Date inventoryDate) {
    this.inventoryDate = inventoryDate;
  }

  public VehicleDto expectedDate(Date expectedDate) {
    this.expectedDate = expectedDate;
    return this;
  }

   /**
   * Get expectedDate
   * @return expectedDate
  **/
  @ApiModelProperty(value = "")
  public Date getExpectedDate() {
    return expectedDate;
  }

  public void setExpectedDate(Date expectedDate) {
    this.expectedDate = expectedDate;
  }

  public VehicleDto arrivalDate(Date arrivalDate) {
    this.arrivalDate = arrivalDate;
    return this;
  }

   /**
   * Get arrivalDate
   * @return arrivalDate
  **/
  @ApiModelProperty(value = "")
  public Date getArrivalDate() {
    return arrivalDate;
  }

  public void setArrivalDate(Date arrivalDate) {
    this.arrivalDate = arrivalDate;
  }

  public VehicleDto source(VehicleSource source) {
    this.source = source;
    return this;
  }

   /**
   * Get source
   * @return source
  **/
  @ApiModelProperty(value = "")
  public VehicleSource getSource() {
    return source;
  }

  public void setSource(VehicleSource source) {
    this.source = source;
  }

  public VehicleDto lastModified(Date lastModified) {
    this.lastModified = lastModified;
    return this;
  }

   /**
   * LastModified is used to help with de-duping records. It is not saved.
   * @return lastModified
  **/
  @ApiModelProperty(value = "LastModified is used to help with de-duping records. It is not saved.")
  public Date getLastModified() {
    return lastModified;
  }

  public void setLastModified(Date lastModified) {
    this.lastModified = lastModified;
  }

  public VehicleDto vautoRemovedOn(Date vautoRemovedOn) {
    this.vautoRemovedOn = vautoRemovedOn;
    return this;
  }

   /**
   * Get vautoRemovedOn
   * @return vautoRemovedOn
  **/
  @ApiModelProperty(value = "")
  public Date getVautoRemovedOn() {
    return vautoRemovedOn;
  }

  public void setVautoRemovedOn(Date vautoRemovedOn) {
    this.vautoRemovedOn = vautoRemovedOn;
  }

  public VehicleDto sold(Boolean sold) {
    this.sold = sold;
    return this;
  }

   /**
   * Get sold
   * @return sold
  **/
  @ApiModelProperty(value = "")
  public Boolean isSold() {
    // Returns the boxed Boolean, which is null when unset; assigning the result straight to a
    // boolean or testing it in an if throws NullPointerException in that case.
    return sold;
  }

  public void setSold(Boolean sold) {
    this.sold = sold;
  }

  public VehicleDto salePrice(Double salePrice) {
    this.salePrice = salePrice;
    return this;
  }

   /**
   * Get salePrice
   * @return salePrice
  **/
  @ApiModelProperty(value = "")
  public Double getSalePrice() {
    return salePrice;
  }

  public void setSalePrice(Double salePrice) {
    this.salePrice = salePrice;
  }

  public VehicleDto salespersonFirstName(String salespersonFirstName) {
    this.salespersonFirstName = salespersonFirstName;
    return this;
  }

   /**
   * Get salespersonFirstName
   * @return salespersonFirstName
  **/
  @ApiModelProperty(value = "")
  public String getSalespersonFirstName() {
    return salespersonFirstName;
  }

  public void setSalespersonFirstName(String salespersonFirstName) {
    this.salespersonFirstName = salespersonFirstName;
  }

  public VehicleDto salespersonLastName(String salespersonLastName) {
    this.salespersonLastName = salespersonLastName;
    return this;
  }

   /**
   * Get salespersonLastName
   * @return salespersonLastName
  **/
  @ApiModelProperty(value = "")
  public String getSalespersonLastName() {
    return salespersonLastName;
  }

  public void setSalespersonLastName(String salespersonLastName) {
    this.salespersonLastName = salespersonLastName;
  }

  public VehicleDto recall(String recall) {
    this.recall = recall;
    return this;
  }

   /**
   * Get recall
   * @return recall
  **/
  @ApiModelProperty(value = "")
  public String getRecall() {
    return recall;
  }

  public void setRecall(String recall) {
    this.recall = recall;
  }

  public VehicleDto stopSale(Boolean stopSale) {
    this.stopSale = stopSale;
    return this;
  }

   /**
   * Get stopSale
   * @return stopSale
  **/
  @ApiModelProperty(value = "")
  public Boolean isStopSale() {
    // Same three-state rule as isSold: null means the flag was never set, and unboxing that null
    // throws.
    return stopSale;
  }

  public void setStopSale(Boolean stopSale) {
    this.stopSale = stopSale;
  }

  public VehicleDto vautoImageSetId(UUID vautoImageSetId) {
    this.vautoImageSetId = vautoImageSetId;
    return this;
  }

   /**
   * Get vautoImageSetId
   * @return vautoImageSetId
  **/
  @ApiModelProperty(value = "")
  public UUID getVautoImageSetId() {
    return vautoImageSetId;
  }

  public void setVautoImageSetId(UUID vautoImageSetId) {
    this.vautoImageSetId = vautoImageSetId;
  }

  public VehicleDto vautoNonMarketingImageSetId(UUID vautoNonMarketingImageSetId) {
    this.vautoNonMarketingImageSetId = vautoNonMarketingImageSetId;
    return this;
  }

   /**
   * Get vautoNonMarketingImageSetId
   * @return vautoNonMarketingImageSetId
  **/
  @ApiModelProperty(value = "")
  public UUID getVautoNonMarketingImageSetId() {
    return vautoNonMarketingImageSetId;
  }

  public void setVautoNonMarketingImageSetId(UUID vautoNonMarketingImageSetId) {
    this.vautoNonMarketingImageSetId = vautoNonMarketingImageSetId;
  }

  public VehicleDto appraisal(AppraisalDto appraisal) {
    this.appraisal = appraisal;
    return this;
  }

   /**
   * Get appraisal
   * @return appraisal
  **/
  @ApiModelProperty(value = "")
  public AppraisalDto getAppraisal() {
    return appraisal;
  }

  public void setAppraisal(AppraisalDto appraisal) {
    this.appraisal = appraisal;
  }


  /**
   * Value equality over all thirty fields, kept consistent with hashCode below, which hashes the
   * same fields.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance never equals a VehicleDto
    // even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleDto vehicleDto = (VehicleDto) o;
    // Objects.equals treats two nulls as equal, so two freshly built records with nothing set are
    // equal. The && chain stops at the first field that differs.
    return Objects.equals(this.vautoId, vehicleDto.vautoId) &&
        Objects.equals(this.dealerId, vehicleDto.dealerId) &&
        Objects.equals(this.vin, vehicleDto.vin) &&
        Objects.equals(this.stockNumber, vehicleDto.stockNumber) &&
        Objects.equals(this.modelYear, vehicleDto.modelYear) &&
        Objects.equals(this.make, vehicleDto.make) &&
        Objects.equals(this.model, vehicleDto.model) &&
        Objects.equals(this.series, vehicleDto.series) &&
        Objects.equals(this.seriesDetail, vehicleDto.seriesDetail) &&
        Objects.equals(this.baseColor, vehicleDto.baseColor) &&
        Objects.equals(this.color, vehicleDto.color) &&
        Objects.equals(this.odometer, vehicleDto.odometer) &&
        Objects.equals(this.odometerUom, vehicleDto.odometerUom) &&
        Objects.equals(this.disposition, vehicleDto.disposition) &&
        Objects.equals(this.inventoryType, vehicleDto.inventoryType) &&
        Objects.equals(this.inventoryDate, vehicleDto.inventoryDate) &&
        Objects.equals(this.expectedDate, vehicleDto.expectedDate) &&
        Objects.equals(this.arrivalDate, vehicleDto.arrivalDate) &&
        Objects.equals(this.source, vehicleDto.source) &&
        Objects.equals(this.lastModified, vehicleDto.lastModified) &&
        Objects.equals(this.vautoRemovedOn, vehicleDto.vautoRemovedOn) &&
        Objects.equals(this.sold, vehicleDto.sold) &&
        Objects.equals(this.salePrice, vehicleDto.salePrice) &&
        Objects.equals(this.salespersonFirstName, vehicleDto.salespersonFirstName) &&
        Objects.equals(this.salespersonLastName, vehicleDto.salespersonLastName) &&
        Objects.equals(this.recall, vehicleDto.recall) &&
        Objects.equals(this.stopSale, vehicleDto.stopSale) &&
        Objects.equals(this.vautoImageSetId, vehicleDto.vautoImageSetId) &&
        Objects.equals(this.vautoNonMarketingImageSetId, vehicleDto.vautoNonMarketingImageSetId) &&
        Objects.equals(this.appraisal, vehicleDto.appraisal);
  }

  @Override
  public int hashCode() {
    // Objects.hash boxes the fields into an array and combines them in this order. Null fields
    // each contribute 0, so an empty record still has a stable hash.
    return Objects.hash(vautoId, dealerId, vin, stockNumber, modelYear, make, model, series, seriesDetail, baseColor, color, odometer, odometerUom, disposition, inventoryType, inventoryDate, expectedDate, arrivalDate, source, lastModified, vautoRemovedOn, sold, salePrice, salespersonFirstName, salespersonLastName, recall, stopSale, vautoImageSetId, vautoNonMarketingImageSetId, appraisal);
  }


  /**
   * Builds a multi-line dump with one labelled line per field, in declaration order, for logs and
   * debugging. Every value is printed as it is held.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleDto {\n");
    
    // Each value goes through toIndentedString so that a multi-line value, such as the nested
    // appraisal, stays indented under its label.
    sb.append("    vautoId: ").append(toIndentedString(vautoId)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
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
    sb.append("    inventoryDate: ").append(toIndentedString(inventoryDate)).append("\n");
    sb.append("    expectedDate: ").append(toIndentedString(expectedDate)).append("\n");
    sb.append("    arrivalDate: ").append(toIndentedString(arrivalDate)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("    vautoRemovedOn: ").append(toIndentedString(vautoRemovedOn)).append("\n");
    sb.append("    sold: ").append(toIndentedString(sold)).append("\n");
    sb.append("    salePrice: ").append(toIndentedString(salePrice)).append("\n");
    sb.append("    salespersonFirstName: ").append(toIndentedString(salespersonFirstName)).append("\n");
    sb.append("    salespersonLastName: ").append(toIndentedString(salespersonLastName)).append("\n");
    sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
    sb.append("    stopSale: ").append(toIndentedString(stopSale)).append("\n");
    sb.append("    vautoImageSetId: ").append(toIndentedString(vautoImageSetId)).append("\n");
    sb.append("    vautoNonMarketingImageSetId: ").append(toIndentedString(vautoNonMarketingImageSetId)).append("\n");
    sb.append("    appraisal: ").append(toIndentedString(appraisal)).append("\n");
    // The closing brace gets no trailing newline, so when this dump is nested inside another, the
    // outer indenting call adds no empty indented line after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the word null instead of throwing, so unset fields show up plainly in the
    // dump.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break but not before the first line, because that line
    // follows a label that is already indented. For example, the value "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
