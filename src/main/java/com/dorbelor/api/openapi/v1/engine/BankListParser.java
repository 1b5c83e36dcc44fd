/*
 * Reads an XML property-list file of banks into a list of BankModel objects, one for each dict
 * element that has a parts entry. parserXml walks from the root to the root's first child, which
 * it treats as the array. It then reads each dict's key and value elements in pairs, taking the
 * value that comes right after a matching key. Any failure while reading or walking the tree makes
 * it return null instead of a partial list.
 */
package com.dorbelor.api.openapi.v1.engine;

import com.dorbelor.api.openapi.v1.domain.BankModel;
import com.dorbelor.api.openapi.v1.domain.BankResult;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class BankListParser {
    public static List<BankModel> parserXml(String fileName) {
        System.out.println("start dom4j parserXml");
        File inputXml = new File(fileName);
        SAXReader saxReader = new SAXReader();
        // external entities and DTDs resolve to nothing
        saxReader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document document;
        BankResult bankResult = new BankResult();
        List<BankModel> bankList = new ArrayList<>();
        try {
            document = saxReader.read(inputXml);
            Element plist = document.getRootElement();
            // Only the first child of the root is read; a root with no children makes next()
            // throw, which the catch turns into a null return.
            Element array = (Element)plist.elementIterator().next();
            for (Iterator it = array.elementIterator(); it.hasNext();) {
                Element dict = (Element) it.next();
                BankModel bankModel = new BankModel();
                for (Iterator gt = dict.elementIterator(); gt.hasNext();) {
                    Element key = (Element) gt.next();
                    // For a head or parts key, gt.next() consumes the following value element, so
                    // the outer loop resumes at the next key; a key that is the dict's last
                    // element makes next() throw and the method return null.
                    if(key.getText().equals("head")){
                        Element bank = (Element) gt.next();
                        String bankName = bank.getText();
                        bankModel.setBankName(bankName);
                    }
                    if(key.getText().equals("parts")){
                        Element bankBranch = (Element) gt.next();
                        List<String> bankBranchList = new ArrayList<>();
                        for (Iterator ct = bankBranch.elementIterator(); ct.hasNext();){
                            Element child = (Element) ct.next();
                            String childName = child.getText();
                            bankBranchList.add(childName);
                        }
                        bankModel.setBankBranchList(bankBranchList);
                        // The model is added when its parts entry is read, so a dict with no parts
                        // is dropped; a head that comes later still updates the same object
                        // already in the list.
                        bankList.add(bankModel);
                    }
                    bankResult.setBankList(bankList);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Null, not an empty list, stands for a missing file, malformed XML or an unexpected
            // structure, so callers must check for it.
            return null;
        }
        for (BankModel bankModel : bankList) {
            System.out.println("bankName=" + bankModel.getBankName());
            System.out.println("bankBranchList=" + bankModel.getBankBranchList());
        }
        System.out.println("end dom4j parserXml");
        return bankList;
    }
}
