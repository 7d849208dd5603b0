/*
 * Shows a fixed "No Books" placeholder: a rounded grey box holding one label in the app colour,
 * wrapped in a padded row.
 */
package ael.libraryview;

import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class EmptybooksView extends HBox {
	
		private Label nocontentLBL;
		private HBox books;

		public EmptybooksView() {
			nocontentLBL = new Label();
			books = new HBox();
			thumbnail();
		}
		/**
		 * Public and called by the constructor; each call adds the inner box to this row again.
		 */
		public void thumbnail() {
			nocontentLBL.setText("No Books");
			nocontentLBL.setFont(new Font("Arial", 13));
			nocontentLBL.setAlignment(Pos.CENTER);
			books.setAlignment(Pos.CENTER);
			books.getChildren().add(nocontentLBL);
			// CommonValues.appColor must be a colour string that Paint.valueOf can parse, or this
			// call throws.
			nocontentLBL.setTextFill(Paint.valueOf(CommonValues.appColor));
			books.setPrefSize(180, 120);
			this.setPadding(new Insets(20, 0, 20, 20));
			books.setStyle("-fx-background-color:white;-fx-border-color:gray");
			this.getChildren().add(books);
			// Replaces the whole inline style set above, so the final look is the #E5E3E3 fill
			// with 10-pixel corner radii.
			books.setStyle("-fx-background-color:#E5E3E3;" + "-fx-border-radius: 10 10 10 10; "
					+ "-fx-background-radius: 10 10 10 10; ");
			this.setPrefHeight(60);
		}

}
