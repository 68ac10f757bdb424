/*
 * Holds one shop entry as public mutable fields with no validation. The no-argument constructor
 * leaves everything null or 0. The shorter constructor sets only name, price and status. The full
 * one sets every field except objectId, createdAt and updatedAt.
 */
package com.obrobex.game;

public final class ShopItem {
   public int userId;
   public String objectId;
   public String userName;
   public String id;
   public String file;
   public String thumbnail;
   public String name;
   public String description;
   public int price;
   public int status;
   public String createdAt;
   public String updatedAt;

   public ShopItem() {
   }

   public ShopItem(String name, int price, int status) {
      this.name = name;
      this.price = price;
      this.status = status;
   }

   public ShopItem(String id, String name, String file, String thumbnail, int price, int status, int userId, String userName, String description) {
      this.id = id;
      this.file = file;
      this.thumbnail = thumbnail;
      this.name = name;
      this.price = price;
      this.status = status;
      this.userId = userId;
      this.userName = userName;
      this.description = description;
   }
}
