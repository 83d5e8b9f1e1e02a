/*
 * invoke copies its four inputs into a new instance and runs invokeSuspend, which returns a
 * RegularPage without ever suspending. Product and coupon sections are taken by list position.
 * Products supply indices 0 to 2 and coupons 0 to 3, so the page always holds eleven sections in a
 * fixed order.
 */
package shopping.search;

import com.garvatec.uk.shopping.models.CouponSection;
import com.garvatec.uk.shopping.models.ProductSection;

import app.shopping.remote.AdvertiserFilter;

import java.util.List;

import Bc.Function5;

import kotlin.Unit;

import oc.Result;
import oc.ResultKt;

import pc.CollectionsKt;

import qc.ListBuilder;

import sc.Continuation;

import tc.CoroutineSingletons;

import uc.SuspendLambda;

// Builds the regular page: favourite shops, then product, coupon and shop sections interleaved, then categories.
// A failed product or coupon result, or a missing list entry, becomes a failed section.
public final class ProductCouponAggregator extends SuspendLambda implements Function5 {
    /**
     * Inputs copied in by invoke. Each Result field holds either a list value or a Result.Failure.
     */
    public ShopsData shopsData;
    public Result products;
    public Result coupons;
    public Result categories;

    public ProductCouponAggregator(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object shopsData, Object productsResult, Object couponsRemaining, Object categoryResult, Object continuation) {
        // A fresh instance is built on every call, so the fields never carry over between
        // invocations.
        ProductCouponAggregator continuation2 = new ProductCouponAggregator(5, (Continuation) continuation);
        continuation2.shopsData = ((ShopsData) shopsData);
        // Unwraps and re-wraps the value, so a Failure passed in stays a Failure in the field.
        continuation2.products = new Result(((Result) productsResult).value);
        continuation2.coupons = new Result(((Result) couponsRemaining).value);
        continuation2.categories = new Result(((Result) categoryResult).value);
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume payload before any section is built.
        ResultKt.throwOnFailure(obj);
        ShopsData shopsData = this.shopsData;
        Object productsResult = this.products.value;
        Object couponResult = this.coupons.value;
        Object categoryResult = this.categories.value;
        ListBuilder folded = new ListBuilder();
        // The favourites section comes first and is never wrapped as a failure.
        folded.add(new FavoriteShopsSection(shopsData.favorite));
        Object dcs;
        // A failed products result is passed on as is; otherwise a missing index or wrong element
        // type is caught and stored as a failure section.
        if (!(productsResult instanceof Result.Failure)) {
            try {
                Result.Companion companion = Result.Companion;
                // For example, a products list of two items fills the first two product sections,
                // and the third gets a failure holding IndexOutOfBoundsException.
                dcs = (ProductSection) ((List) productsResult).get(0);
            } catch (Throwable obg) {
                Result.Companion companion = Result.Companion;
                dcs = ResultKt.createFailure(obg);
            }
        } else {
            dcs = productsResult;
        }
        folded.add(new ProductsSection(dcs, null));
        Object dcs2;
        if (!(couponResult instanceof Result.Failure)) {
            try {
                Result.Companion companion2 = Result.Companion;
                dcs2 = (CouponSection) ((List) couponResult).get(0);
            } catch (Throwable obg2) {
                Result.Companion companion2 = Result.Companion;
                dcs2 = ResultKt.createFailure(obg2);
            }
        } else {
            dcs2 = couponResult;
        }
        folded.add(new CouponsSection(dcs2, null));
        // The popular shops section sits after the first product and coupon pair, and the featured
        // section after the second pair.
        folded.add(new ShopsSection(AdvertiserFilter.ORDER_BY_POPULARITY, shopsData.popular, null));
        Object dcs3;
        if (!(productsResult instanceof Result.Failure)) {
            try {
                Result.Companion companion3 = Result.Companion;
                dcs3 = (ProductSection) ((List) productsResult).get(1);
            } catch (Throwable obg3) {
                Result.Companion companion3 = Result.Companion;
                dcs3 = ResultKt.createFailure(obg3);
            }
        } else {
            dcs3 = productsResult;
        }
        folded.add(new ProductsSection(dcs3, null));
        Object dcs4;
        if (!(couponResult instanceof Result.Failure)) {
            try {
                Result.Companion companion4 = Result.Companion;
                dcs4 = (CouponSection) ((List) couponResult).get(1);
            } catch (Throwable obg4) {
                Result.Companion companion4 = Result.Companion;
                dcs4 = ResultKt.createFailure(obg4);
            }
        } else {
            dcs4 = couponResult;
        }
        folded.add(new CouponsSection(dcs4, null));
        folded.add(new ShopsSection(AdvertiserFilter.ORDER_BY_PRIORITY, shopsData.featured, null));
        Object dcs5;
        if (!(productsResult instanceof Result.Failure)) {
            try {
                Result.Companion companion5 = Result.Companion;
                dcs5 = (ProductSection) ((List) productsResult).get(2);
            } catch (Throwable obg5) {
                Result.Companion companion5 = Result.Companion;
                dcs5 = ResultKt.createFailure(obg5);
            }
        } else {
            dcs5 = productsResult;
        }
        folded.add(new ProductsSection(dcs5, null));
        Object dcs6;
        if (!(couponResult instanceof Result.Failure)) {
            try {
                Result.Companion companion6 = Result.Companion;
                dcs6 = (CouponSection) ((List) couponResult).get(2);
            } catch (Throwable obg6) {
                Result.Companion companion6 = Result.Companion;
                dcs6 = ResultKt.createFailure(obg6);
            }
        } else {
            dcs6 = couponResult;
        }
        folded.add(new CouponsSection(dcs6, null));
        // Coupons have a fourth slot while products stop at three, so two coupon sections in a row
        // close the list.
        Object dcs7;
        if (!(couponResult instanceof Result.Failure)) {
            try {
                Result.Companion companion7 = Result.Companion;
                dcs7 = (CouponSection) ((List) couponResult).get(3);
            } catch (Throwable obg7) {
                Result.Companion companion7 = Result.Companion;
                dcs7 = ResultKt.createFailure(obg7);
            }
        } else {
            dcs7 = couponResult;
        }
        folded.add(new CouponsSection(dcs7, null));
        // Categories are passed through without index checks; their Result is handed over whole.
        folded.add(new CategoriesSection(categoryResult));
        // Turns the builder into a read-only list before wrapping it in RegularPage.
        ListBuilder sections = CollectionsKt.build(folded);
        return new RegularPage(sections);
    }
}
